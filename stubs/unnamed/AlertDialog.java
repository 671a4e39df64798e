// Stand-in for appcompat's AlertDialog (obfuscated names as the app calls them): a plain dialog
// on the platform's alert-dialog theme whose content is the builder's custom view.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AlertController;

public class AlertDialog extends Dialog {

    protected AlertDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        /** The dialog's parameters. */
        public final AlertController.AlertParams a = new AlertController.AlertParams();

        public Builder(Context context) {
            this.context = context;
        }

        /** Creates the dialog with the custom view (or view layout) as its content. */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context);
            if (a.z != null) {
                dialog.setContentView(a.z);
            } else if (a.y != 0) {
                dialog.setContentView(a.y);
            }
            return dialog;
        }
    }
}
