package fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import app.tasks.ActionRunner;
import app.tasks.TaskRunner;

/**
 * Hears the outcome of a font request on the handler's thread: a retrieved typeface goes to the
 * view; a failure leaves the view as it is and keeps the reason (FontRequestCallback's codes).
 */
public class FontCallback extends FontsContractCompat.FontRequestCallback {
    public final TextView view;
    public int failureReason;

    public FontCallback(TextView view) {
        this.view = view;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        view.setTypeface(typeface);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        failureReason = reason;
    }

    /** Fetches the font on this thread, then posts the typeface (TaskRunner 9) or the reason (ActionRunner 1). */
    public void request(Context context, FontRequest request, Handler handler) {
        int reason = FAIL_REASON_PROVIDER_NOT_FOUND;
        try {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (result.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
                reason = FAIL_REASON_WRONG_CERTIFICATES;
            } else if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                reason = FAIL_REASON_FONT_LOAD_ERROR;
            } else if (fonts.length == 0) {
                reason = FAIL_REASON_FONT_NOT_FOUND;
            } else if (fonts[0].getResultCode() != RESULT_OK) {
                reason = fonts[0].getResultCode();
            } else {
                Typeface typeface = FontsContractCompat.buildTypeface(context, null, fonts);
                if (typeface != null) {
                    handler.post(new TaskRunner(9, this, typeface));
                    return;
                }
                reason = FAIL_REASON_FONT_LOAD_ERROR;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No such provider: the reason stays FAIL_REASON_PROVIDER_NOT_FOUND.
        }
        handler.post(new ActionRunner(this, reason, 1));
    }
}
