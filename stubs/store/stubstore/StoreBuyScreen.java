package stubstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the store's buy screen, which a {@link StoreBilling} buy intent opens: the user leaves it without
 * paying, so it ends at once as a cancelled purchase (response 1, user canceled), with nothing bought.
 */
public class StoreBuyScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        finish();
    }
}
