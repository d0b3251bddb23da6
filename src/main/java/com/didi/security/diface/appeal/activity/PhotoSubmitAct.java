/*
 * Runs the appeal step in which the user supplies a bare-head photo and submits it. start() passes
 * an AppealParam through the intent; initData reads it and takes the current business object from
 * OneSdkManager as the presenter, which provides the reporter and the result callback. The photo
 * arrives as a bus event and is decoded for preview, which enables submit. submitAppeal then
 * encrypts the photo with a fresh key and uploads it through AppealModel. Bus events for appeal
 * completion or forced exit close the screen, and back reports a user cancel.
 */
package com.didi.security.diface.appeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ResultCode;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.AppealParam;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PhotoSubmitAct extends DiSafetyBaseActivity {

  public static final String EXTRA_PARAM = "param";

  private AppealParam appealParam;
  long startTime;

  com.didi.security.diface.bioassay.DiFaceFacade presenter;

  private ImageView photoView;
  private ImageView topPhotoView;
  private byte[] photoBytes;
  private Button submitBtn;

  static final String FACE_FILE_NAME = "face.jpg";

  public static void start(Context context, AppealParam param) {
    Intent i = new Intent(context, PhotoSubmitAct.class);
    i.putExtra(EXTRA_PARAM, param);
    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
    // context, so the flag lets any Context launch this screen.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(i);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.onesdk_face_photo_submit_layout;
  }

  @Override
  protected boolean needRegisterBus() {
    // Returning true registers the activity on the event bus; without it none of the @Subscribe
    // handlers below would fire.
    return true;
  }

  @Override
  protected void initData(Intent i) {
    appealParam = (AppealParam) i.getSerializableExtra(EXTRA_PARAM);
    // The cast assumes the active business is a DiFaceFacade; any other type throws
    // ClassCastException here.
    presenter = (com.didi.security.diface.bioassay.DiFaceFacade) OneSdkManager.getBusiness();
  }

  @Override
  protected void initView() {
    TextView note1Tv = (TextView) findViewById(R.id.note1);
    note1Tv.setTextColor(getResources().getColor(R.color.df_appeal_title_color_hxz));
    photoView = findViewById(R.id.iv_appeal_photo);
    photoView.setOnClickListener(new PhotoClickListener(this));
    topPhotoView = findViewById(R.id.iv_appeal_photo_top);
    submitBtn = (Button) findViewById(R.id.submit_btn);
    // When there is no UI config, the button keeps the background set in the layout.
    if(OneSdkManager.getUiConfig()!=null) {
      int style = OneSdkManager.getUiConfig().style;
      if(style == 1) {
        submitBtn.setBackgroundResource(R.drawable.onesdk_face_hxz_btn_bg_out);
      }else if(style == 2) {
        submitBtn.setBackgroundResource(R.drawable.onesdk_face_pink_btn_bg_out);
      }else if(style == 3) {
        submitBtn.setBackgroundResource(R.drawable.onesdk_face_ralterix_btn_bg_out);
      }else {
        submitBtn.setBackgroundResource(R.drawable.onesdk_face_default_btn_bg_out);
      }
    }
    submitBtn.setOnClickListener(new SubmitClickListener(this));
    findViewById(R.id.title_left_btn).setOnClickListener(new BackClickListener(this));
  }

  @Subscribe
  public void onAppealDoneEvent(com.didi.security.diface.appeal.event.AppealDoneEvent e) {
  finish();
  }


  @Subscribe
  public void onTakePhotoDoneEvent(com.didi.security.diface.appeal.event.TakePhotoDoneEvent e) {
    String filePath = e.filePath;
    // The bytes are kept even when they fail to decode, so submitAppeal uses the last delivered
    // photo data.
    photoBytes = e.photoData;
    Bitmap photo = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
    if (photo == null) {
      // 照片无法解码
      presenter.getAppealReporter().reportPhotoResult(0, startTime, System.currentTimeMillis());
    } else {
      presenter.getAppealReporter().reportPhotoResult(1, startTime, System.currentTimeMillis());
      // The button is enabled only once a decodable photo has arrived.
      submitBtn.setEnabled(true);
      photoView.setImageBitmap(photo);
      // INVISIBLE hides the top image but keeps its layout space.
      topPhotoView.setVisibility(View.INVISIBLE);
    }
  }

  @Subscribe
  public void onForceExitEvent(com.didichuxing.dfbasesdk.event.ForceExitEvent e) {
    finish();
  }

  @Override
  protected boolean handleBack() {
    // The order is: tell other listeners the appeal was exited, report USER_CANCEL with no data,
    // then close; returning true marks back as handled.
    com.didichuxing.dfbasesdk.utils.BusUtils.post(new com.didi.security.diface.appeal.event.AppealExitEvent());
    presenter.getResultCallback().onResult(ResultCode.USER_CANCEL, null);
    finish();
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every resume, so coming back from another screen reports the page again.
    presenter.getAppealReporter().reportPageShow();
  }

  final void submitAppeal() {
    DiSafetyLoading loading = new DiSafetyLoading(this);
    loading.setText(OneSdkManager.getString(com.didi.safety.onesdk.R.string.safety_onesdk_in_uploading));
    loading.setLoadingIcon(R.drawable.safety_onesdk_loading);
    loading.show();

    ArrayList<String> names = new ArrayList<>();
    ArrayList<com.didichuxing.dfbasesdk.http.upload.UploadFile> files = new ArrayList<>();

    // Each submission generates a new key. Only the encrypted key travels as the "sc" param, while
    // the photo is encrypted with the raw key.
    byte[] key = com.didichuxing.dfbasesdk.crypto.CryptoUtils.generateKey();
    if (appealParam.name == null) {
      // A null name becomes an empty string before the parameters are submitted.
      appealParam.name = "";
    }
    appealParam.addParam("sc", com.didichuxing.dfbasesdk.crypto.CryptoUtils.encryptKey(key));

    names.add("bareHeadPhoto");
    // The photo bytes pass through prepareForUpload first, and the result is what gets encrypted.
    byte[] b = com.didichuxing.dfbasesdk.crypto.CryptoUtils.encrypt(com.didi.security.diface.util.ImageDataUtils.prepareForUpload(photoBytes), key);
    files.add(new com.didichuxing.dfbasesdk.http.upload.UploadFile(b, FACE_FILE_NAME));

    // The loading dialog goes to SubmitCallback together with this activity.
    new com.didi.security.diface.appeal.model.AppealModel(this).submit(
        appealParam,names, files, new SubmitCallback(this, loading), 0);
  }

  private int getResultIcon() {
    // Like initView, this tolerates a missing UI config, which gets the default success icon;
    // styles 3 and above share the same success icon.
    int style = OneSdkManager.getUiConfig() != null ? OneSdkManager.getUiConfig().style : 0;
    if(style == 1) {
      return R.drawable.onesdk_appeal_result_success1;
    }else if(style == 2) {
      return R.drawable.onesdk_appeal_result_success2;
    }else if(style ==3){
      return R.drawable.onesdk_appeal_result_success;
    }else {
      return R.drawable.onesdk_appeal_result_success;
    }
  }

  final void showSuccessDialog() {
    // The dialog is not cancelable, so only its button closes it; it is shown under an empty
    // fragment tag.
    new com.didi.sdk.view.dialog.alert.AlertDialogBuilder(this)
        .setIcon(getResultIcon())
        .setMessage(getString(R.string.df_appeal_success_note))
        .setCancelable(false)
        .setPositiveButton(R.string.df_I_know, new SuccessDialogClickListener(this))
        .setDefaultButtonStyle()
        .build().show(getSupportFragmentManager(), "");
  }
}
