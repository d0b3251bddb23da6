/*
 * Defines the contract a recorder implementation fulfils; it is marked with ProviderAnnotation and
 * looked up through serviceloader.ServiceLoader by AudioRecordService. Implementers write the
 * abstract core methods, and each default method is an alternative name that calls exactly one
 * core method. For instance, registerRecordStateListener calls addStateListener and
 * resumeUploadTasks calls upload.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import serviceprovider.ProviderAnnotation;

@ProviderAnnotation
public interface AudioRecordServiceProvider {
   public static final long DEFAULT_VALUE = 0L;

   boolean isSupported();

   void init(@NonNull AudioRecordConfig config, @NonNull AudioRecordServiceConfig serviceConfig);

   boolean isInitialized();

   void setMaxDuration(long maxDuration);

   void checkMicPermission(@MicPermissionCheckScene int scene, @Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback);

   void requestMicPermission(@MicPermissionCheckScene int scene, @Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback);

   void requestPermission(@Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback);

   void prepare();

   boolean isRecording();

   void stop();

   void upload();

   void cancelUpload();

   void addDurationListener(@NonNull AudioRecordDurationListener listener);

   void removeDurationListener(@NonNull AudioRecordDurationListener listener);

   void addErrorListener(@NonNull AudioRecordErrorListener listener);

   void removeErrorListener(@NonNull AudioRecordErrorListener listener);

   void addStateListener(@NonNull AudioRecordStateListener listener);

   void removeStateListener(@NonNull AudioRecordStateListener listener);

   void addUploadListener(@NonNull AudioRecordUploadListener listener);

   void removeUploadListener(@NonNull AudioRecordUploadListener listener);

   void release();

   /**
    * The no-argument start only calls prepare and never reaches startRecord(long), so an
    * implementation that needs a duration must be started through the overload below.
    */
   default void startRecord() {
      prepare();
   }

   void startRecord(long durationInMillis);

   void pauseRecord();

   /**
    * stopRecord and stop behave the same unless an implementation overrides one of them.
    */
   default void stopRecord() {
      stop();
   }

   /**
    * The register and unregister pairs match add and remove one for one, so a listener added under
    * one name can be removed under the other.
    */
   default void registerRecordDurationListener(@NonNull AudioRecordDurationListener listener) {
      addDurationListener(listener);
   }

   default void unregisterRecordDurationListener(@NonNull AudioRecordDurationListener listener) {
      removeDurationListener(listener);
   }

   default void registerRecordErrorListener(@NonNull AudioRecordErrorListener listener) {
      addErrorListener(listener);
   }

   default void unregisterRecordErrorListener(@NonNull AudioRecordErrorListener listener) {
      removeErrorListener(listener);
   }

   default void registerRecordStateListener(@NonNull AudioRecordStateListener listener) {
      addStateListener(listener);
   }

   default void unregisterRecordStateListener(@NonNull AudioRecordStateListener listener) {
      removeStateListener(listener);
   }

   default void registerRecordUploadListener(@NonNull AudioRecordUploadListener listener) {
      addUploadListener(listener);
   }

   default void unregisterRecordUploadListener(@NonNull AudioRecordUploadListener listener) {
      removeUploadListener(listener);
   }

   /**
    * Resuming is a plain upload call, so it behaves exactly as the implementation's upload does.
    */
   default void resumeUploadTasks() {
      upload();
   }

   void sliceAudioFile();

   boolean isMicPermissionGranted();

   /**
    * This overload has no scene argument and goes to requestPermission, not to the scene-taking
    * requestMicPermission above, so the two overloads can reach different implementation code.
    */
   default void requestMicPermission(@Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback) {
      requestPermission(activity, callback);
   }
}
