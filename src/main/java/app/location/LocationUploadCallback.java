package app.location;

/**
 * Passed with the fixes to LocationServiceBase.uploadLocations, for the outcome of that upload.
 */
public interface LocationUploadCallback {
}
