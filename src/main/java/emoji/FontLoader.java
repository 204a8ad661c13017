/*
 * load copies the executor under the lock. On that executor it fetches the provider's font family,
 * builds a typeface from the first font and hands it to the callback's onLoaded. Each problem
 * along the way is thrown and reaches onFailed.
 */
package emoji;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.google.android.gms.internal.measurement.SharedState;

import java.util.concurrent.Executor;

/** Fetches the emoji typeface from the font provider on its executor, which is set under lock before load. */
public final class FontLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void load(SharedState callback) {
        Executor loadExecutor;
        synchronized (lock) {
            // Only the read is locked, so the slow fetch never holds the lock; the executor must
            // be set by now, since execute on null throws.
            loadExecutor = executor;
        }
        loadExecutor.execute(() -> {
            try {
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                FontsContractCompat.FontInfo[] fonts = result.getFonts();
                // Only the first font is used, and it must have loaded, not just the family
                // request.
                if (fonts.length == 0 || fonts[0].getResultCode() != FontsContractCompat.FontRequestCallback.RESULT_OK) {
                    throw new RuntimeException("fetchFonts result is not OK.");
                }
                Typeface typeface = FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[] {fonts[0]});
                if (typeface == null) {
                    throw new RuntimeException("Unable to open the emoji font.");
                }
                callback.onLoaded(typeface);
            } catch (Throwable th) {
                callback.onFailed(th);
            }
        });
    }
}
