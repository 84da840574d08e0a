package unnamed;

/** Told the stored path ("/dir/name") of a file that UploadHelper uploaded. */
public interface UploadCallback {
    void onUploaded(String url);
}
