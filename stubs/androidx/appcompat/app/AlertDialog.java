// Stand-in for appcompat's AlertDialog: a plain dialog on the platform's alert-dialog theme whose
// content is the builder's custom view.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class AlertDialog extends Dialog {

    protected AlertDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        /** The dialog's parameters. */
        public final AlertController.AlertParams P = new AlertController.AlertParams();

        public Builder(Context context) {
            this.context = context;
        }

        /** Creates the dialog with the custom view (or view layout) as its content. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (P.mView != null) {
                // Here the view becomes the whole dialog content; appcompat places it inside its
                // alert layout's custom panel instead.
                dialog.setContentView(P.mView);
            } else if (P.mViewLayoutResId != 0) {
                dialog.setContentView(P.mViewLayoutResId);
            }
            return dialog;
        }
    }
}
