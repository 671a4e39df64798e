/*
 * Plain android.app.Activity base whose flow hooks do nothing by default. requestImageSelection
 * and pickImage each record their flag in a public field before calling an overridable hook, so a
 * subclass's launchImageSelection or openImageSelector can read skipImageSelection or
 * selectingOneImage. setSupportActionBar forwards to the platform setActionBar.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens: the steps of the image-selection and video-creation flow, which each
 * screen overrides where it takes part in it.
 */
public class BaseActivity extends Activity {
    public enum PendingAction { NONE, SELECT_IMAGE, CREATE_VIDEO }

    public enum ScreenState { NONE, SAVED_VIDEO }

    public boolean skipImageSelection;
    public boolean selectingOneImage;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void prepareAction() {
    }

    /**
     * The field is set before the hook runs, so overrides see the new value.
     */
    public void requestImageSelection(boolean skipImageSelection) {
        this.skipImageSelection = skipImageSelection;
        launchImageSelection();
    }

    public void launchImageSelection() {
    }

    public void onImageSelectionLaunched() {
    }

    public void launchVideoCreation() {
    }

    public void onVideoCreationLaunched() {
    }

    public void openSavedVideo() {
    }

    /**
     * Opens the screen's image selector; selectingOneImage tells it to return a single image.
     */
    public void pickImage(boolean selectingOneImage) {
        this.selectingOneImage = selectingOneImage;
        openImageSelector();
    }

    public void openImageSelector() {
    }
}
