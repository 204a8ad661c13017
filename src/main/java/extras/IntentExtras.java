package extras;

/** core.WebExtras under the name vebsaith uses. */
public class IntentExtras extends core.WebExtras {
}
