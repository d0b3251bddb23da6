/*
 * Forwards every recorder operation to one AudioRecordServiceProvider implementation, looked up
 * when the single shared instance is built. getInstance reads the holder class's constant, so the
 * lookup runs when the holder is first initialized, not when this class loads. Void calls are
 * skipped and boolean queries answer false when no implementation was found, so callers can call
 * any method without checking support first. The interface's default methods are not overridden
 * here, so they run on this facade and go through its forwarding methods; for example
 * startRecord() with no argument becomes prepare() and then provider.prepare().
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.fragment.app.FragmentActivity;

public final class AudioRecordService implements com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider {
   // Implementation looked up at runtime; null when none is registered, so every call below is a no-op then.
   public final com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = serviceloader.ServiceLoader.load(com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider.class).get();

   /**
    * Returns the same object on every call; the JVM initializes the nested holder once, so
    * concurrent first calls neither create two instances nor run two lookups.
    */
   public static final com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService getInstance() {
      return com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService.Singleton.INSTANCE;
   }

   @Override
   public final boolean isSupported() {
      // Reads the final field into a local before testing it; with no implementation this reports
      // unsupported rather than throwing.
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      return provider != null?provider.isSupported():false;
   }

   @Override
   public final void init(AudioRecordConfig config, AudioRecordServiceConfig serviceConfig) {
      // Both configuration objects are passed through unchanged; if nothing was found, init is
      // skipped and isInitialized below keeps answering false.
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.init(config, serviceConfig);
      }

   }

   @Override
   public final boolean isInitialized() {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      return provider != null?provider.isInitialized():false;
   }

   @Override
   public final void setMaxDuration(long maxDurationBySecond) {
      // The value is handed over as given, with no range check here, so zero or negative values
      // reach the implementation unchanged.
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.setMaxDuration(maxDurationBySecond);
      }

   }

   @Override
   public final void checkMicPermission(int scene, FragmentActivity activity, MicPermissionCheckCallback callback) {
      // Without an implementation the callback is never invoked, so a caller waiting on it for a
      // result gets none.
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.checkMicPermission(scene, activity, callback);
      }

   }

   @Override
   public final void requestMicPermission(int scene, FragmentActivity activity, MicPermissionCheckCallback callback) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.requestMicPermission(scene, activity, callback);
      }

   }

   @Override
   public final void requestPermission(FragmentActivity activity, MicPermissionCheckCallback callback) {
      // The interface's default requestMicPermission(activity, callback) also ends up here,
      // because that default calls requestPermission on this facade.
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.requestPermission(activity, callback);
      }

   }

   @Override
   public final void prepare() {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.prepare();
      }

   }

   @Override
   public final boolean isRecording() {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      // Answers false both when nothing is recording and when no implementation exists; a caller
      // sees no difference between the two.
      return provider != null?provider.isRecording():false;
   }

   @Override
   public final void stop() {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.stop();
      }

   }

   @Override
   public final void upload() {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.upload();
      }

   }

   @Override
   public final void cancelUpload() {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.cancelUpload();
      }

   }

   @Override
   public final void addDurationListener(AudioRecordDurationListener listener) {
      // Listener registration is forwarded one to one; how duplicates are handled is left to the
      // implementation.
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.addDurationListener(listener);
      }

   }

   @Override
   public final void removeDurationListener(AudioRecordDurationListener listener) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.removeDurationListener(listener);
      }

   }

   @Override
   public final void addErrorListener(AudioRecordErrorListener listener) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.addErrorListener(listener);
      }

   }

   @Override
   public final void removeErrorListener(AudioRecordErrorListener listener) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.removeErrorListener(listener);
      }

   }

   @Override
   public final void addStateListener(AudioRecordStateListener listener) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.addStateListener(listener);
      }

   }

   @Override
   public final void removeStateListener(AudioRecordStateListener listener) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.removeStateListener(listener);
      }

   }

   @Override
   public final void addUploadListener(AudioRecordUploadListener listener) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.addUploadListener(listener);
      }

   }

   @Override
   public final void removeUploadListener(AudioRecordUploadListener listener) {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      if(provider != null) {
         provider.removeUploadListener(listener);
      }

   }

   @Override
   public final void release() {
      com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider provider = this.provider;
      // Forwards release but keeps the reference: the field is final and the singleton stays
      // alive, so later calls still reach the same implementation.
      if(provider != null) {
         provider.release();
      }

   }

   private AudioRecordService() {}

   /**
    * Holder whose static initializer creates the single facade; it is public, so INSTANCE can also
    * be read directly, with the same result as getInstance.
    */
   public static final class Singleton {
      public static final com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService INSTANCE = new com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService();

      private Singleton() {}
   }

   public final void startRecord(long durationInMillis) {
      if(provider != null) {
         provider.startRecord(durationInMillis);
      }
   }

   public final void pauseRecord() {
      if(provider != null) {
         provider.pauseRecord();
      }
   }

   public final void sliceAudioFile() {
      if(provider != null) {
         provider.sliceAudioFile();
      }
   }

   /**
    * Short-circuit: with no implementation the answer is false without any permission check, so
    * false can mean either denied or unavailable.
    */
   public final boolean isMicPermissionGranted() {
      return provider != null && provider.isMicPermissionGranted();
   }
}
