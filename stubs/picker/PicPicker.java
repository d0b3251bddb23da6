// Stand-in for the picture picker SDK (picker.PicPicker): not in the tree; picks through the camera/album intents and copies the picture into the app's cache.
package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture: from the camera (into a cache file) or the album (copied into a cache file),
 * refused when larger than the max size. Results come back through a headless fragment.
 */
public class PicPicker {

    public interface PickCallback {
        void onPicked(@Nullable File newFile, @Nullable Uri newUri);

        void onPicCleared();
    }

    static final int REQUEST_CAMERA = 0x5c1;
    static final int REQUEST_GALLERY = 0x5c2;
    private static final String FRAGMENT_TAG = "picker.PicPicker";

    private final FragmentActivity activity;
    private final PickCallback callback;
    private boolean toastEnabled = true;
    private long maxBytes = Long.MAX_VALUE;
    private File picFile;
    private File pendingCameraFile;

    public PicPicker(FragmentActivity activity, PickCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    /** The largest picture taken, in bytes; width and height are the preview's bounds. */
    public void setMaxSize(int maxBytes, int maxWidth, int maxHeight) {
        this.maxBytes = maxBytes;
    }

    public void openCamera(boolean rearCamera) {
        pendingCameraFile = new File(activity.getCacheDir(), "report_pic_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingCameraFile));
        intent.putExtra("android.intent.extras.CAMERA_FACING", rearCamera ? 0 : 1);
        host().startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        host().startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void previewPic(@Nullable Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    @Nullable
    public String getPicFilePath() {
        return picFile == null ? null : picFile.getAbsolutePath();
    }

    /** Drops the picked picture. */
    public void clear() {
        if (picFile != null) {
            picFile.delete();
            picFile = null;
            callback.onPicCleared();
        }
    }

    public void release() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(FRAGMENT_TAG);
        if (f != null && !fm.isStateSaved()) {
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    void onResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        if (requestCode == REQUEST_CAMERA) {
            file = pendingCameraFile;
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            file = copyToCache(data.getData());
        }
        if (file == null || !file.exists()) {
            return;
        }
        if (file.length() > maxBytes) {
            file.delete();
            if (toastEnabled) {
                Toast.makeText(activity, "The picture is too large", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        picFile = file;
        callback.onPicked(file, Uri.fromFile(file));
    }

    private File copyToCache(Uri uri) {
        File out = new File(activity.getCacheDir(), "report_pic_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = "file".equals(uri.getScheme()) && uri.getPath() != null
                ? new java.io.FileInputStream(uri.getPath())
                : activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException e) {
            out.delete();
            return null;
        }
    }

    private Fragment host() {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment f = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (f == null) {
            f = new ResultFragment();
            fm.beginTransaction().add(f, FRAGMENT_TAG).commitNow();
        }
        f.picker = this;
        return f;
    }

    /** Receives the camera's and the album's answers. */
    public static class ResultFragment extends Fragment {
        PicPicker picker;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (picker != null) {
                picker.onResult(requestCode, resultCode, data);
            }
        }
    }
}
