/*
 * Runs a form for sending a consult question: department category, department and problem type
 * come from one shared dropdown, alongside title, body, name, phone, a verification code and image
 * or video attachments. Submitting is a chain of callbacks: field checks, a sensitive-word
 * request, a queue of attachments not yet uploaded, a server check of the code, a confirm dialog,
 * one-by-one uploads with progress, then the consult request carrying the uploaded files as JSON.
 * uploadedPaths and uploadedFiles record what already reached the server, so a retry skips
 * finished files and each removed attachment must drop its record.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.DepartmentListAdapter;
import com.drabetro.cloud.adapters.MediaGridAdapter;
import com.drabetro.cloud.consult.ConsultCallbacks;
import com.drabetro.cloud.consult.ConsultPoliticsApi;
import com.drabetro.cloud.api.FileUploadHelper;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultDataInfoEntity;
import com.drabetro.cloud.entities.ContentEditEnum;
import com.drabetro.cloud.entities.DepartmentCategory;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.ProblemTypeEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.cloud.entities.WZDataEnrity;
import com.drabetro.cloud.helper.ErrorHelper;
import com.drabetro.cloud.utils.DisplayUtils;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.views.VerificationCodeDialog;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each step of a submission starts inside the callback of the step before it, so the shared fields
 * below must agree with each other whenever a response arrives.
 */
public class ConsultPoliticsEditActivity extends BaseActivity {
    private TextView tvDepartmentName;
    private TextView tvProblemType;
    private TextView tvDepartmentCategory;
    private ImageView ivDepartmentName;
    private ImageView ivCategory;
    private ImageView ivProblemType;
    /**
     * One popup and one adapter serve all three dropdowns; isCategorySelecting and
     * isProblemTypeSelecting tell the item click which list is showing.
     */
    private PopupWindow dropdownWindow;
    private ListView listView;
    private DepartmentListAdapter dropdownAdapter;
    private AccountEntity accountEntity;
    /**
     * Videos and images are kept in separate lists, but the grid shows only one kind at a time
     * because each refresh clears the adapter before adding.
     */
    private ArrayList<VideoUploadActivity.VideoEntity> videoEntities;
    private ArrayList<String> selectedPhotoPaths;
    private MediaGridAdapter videoAdapter;
    private ScrollViewGridView gridView;
    /**
     * Queue of attachments still to send; its head is the file being uploaded, and it stays in
     * place after a failure so a retry starts from it.
     */
    private ArrayList<UploadFileEntity> pendingUploads;
    private Dialog progressDialog;
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText codeEdit;
    private ProblemTypeEntity problemTypeData;
    /**
     * categoryList holds the categories loaded with an empty id; departmentList holds the
     * departments of the chosen category and is set to null while a new category loads.
     */
    private DepartmentCategory categoryList;
    private DepartmentCategory departmentList;
    /**
     * When both flags are false the dropdown is showing departments.
     */
    private boolean isCategorySelecting;
    private boolean isProblemTypeSelecting;
    private RadioGroup radioGroup;
    /**
     * hasCheckedChanged stays false until the user touches the radio group, and submitConsult
     * reads that as the open option.
     */
    private boolean hasCheckedChanged;
    private int checkedRadioId;
    private Handler handler;
    /**
     * Seconds left before a new verification code can be requested; set to 60 after each
     * successful send.
     */
    private int countdownSeconds;
    private TextView tvCode;
    /**
     * uploadedFiles holds server records of finished uploads, each tagged with its local path and
     * type; uploadedPaths holds local paths that are uploaded or currently in flight.
     */
    private ArrayList<FileEntity> uploadedFiles;
    private ArrayList<String> uploadedPaths;
    private Dialog uploadDialog;
    private ProgressBar uploadProgressBar;
    private TextView uploadProgressText;
    /**
     * Queue size when uploading began, used as the denominator of the overall progress.
     */
    private int uploadTotal;
    private int pickType;
    private static final int PICK_VIDEO = 1;
    private static final int PICK_IMAGE = 0;
    private static final int REQUEST_VIDEO = 101;
    private static final int REQUEST_CAMERA_IMAGE = 103;
    private static final int REQUEST_GALLERY_IMAGE = 104;
    private static final int REQUEST_VIDEO_PREVIEW = 106;
    private static final int REQUEST_LOGIN_TEXT_INTERVIEW = 107;
    private boolean isCameraImage;
    private boolean isRecordVideo;
    /**
     * Holds only the file name; the folder AppConfig.IMAGE_FLODER_PATH is prefixed when the camera
     * returns.
     */
    private String currentPhotoPath = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_politics_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These lists start empty and are only replaced later when a cancelled
        // REQUEST_LOGIN_TEXT_INTERVIEW result carries saved copies.
        uploadedFiles = new ArrayList<>();
        uploadedPaths = new ArrayList<>();
        videoEntities = new ArrayList<>();
        selectedPhotoPaths = new ArrayList<>();
        accountEntity = AccountUtils.getAccountEntity(this);
        // One progress dialog is reused by every network step in this screen.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        handler = new Handler();
    }

    @Override
    protected void initView() {
        RelativeLayout rl_title = findView(R.id.title_layout);
        rl_title.setBackgroundColor(Color.WHITE);
        TextView tx_indicatorright = findView(R.id.tx_indicatorright);
        TextView tv_title = findView(R.id.tx_indicatorcentra);
        tv_title.setText(R.string.consult_politics);
        tv_title.setTextColor(Color.BLACK);
        // The right-hand indicator is drawn as a back icon, and its click closes the screen in
        // onClick.
        BgTool.setTextColorAndIcon(this.activity, tx_indicatorright, R.string.text_icon_back, R.color.color_000000, true);
        tx_indicatorright.setOnClickListener(this);

        tvDepartmentName = findView(R.id.tv_department_name);
        tvProblemType = findView(R.id.tv_problem_type);
        tvDepartmentCategory = findView(R.id.tv_department_category);
        ivDepartmentName = findView(R.id.iv_department_name);
        ivCategory = findView(R.id.iv_category);
        ivProblemType = findView(R.id.iv_problem_type);
        gridView = findView(R.id.gridview);
        titleEdit = findView(R.id.et_title);
        phoneEdit = findView(R.id.et_phone);
        nameEdit = findView(R.id.et_name);
        codeEdit = findView(R.id.et_code);
        radioGroup = findView(R.id.rg);
        RadioButton rb_open = findView(R.id.rb_open);
        // The open option is checked before the radio listener is attached, so this default does
        // not count as a change.
        rb_open.setChecked(true);

        contentEdit = findView(R.id.consultedit_content);

        //添加视频
        videoAdapter = new MediaGridAdapter(this.activity);
        gridView.setAdapter(videoAdapter);
        videoAdapter.setOnDeleteClickListener(new MediaGridAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                List<VideoUploadActivity.VideoEntity> list = videoAdapter.getList();
                // A deleted attachment that was already uploaded is no longer sent.
                removeUploadedFile(list.get(position).getPath());
                // A non-null bitmap on the first item is taken to mean the grid holds videos;
                // image entries built in refreshImageAdapter set only a path.
                Bitmap bitmap = list.get(0).getBitmap();
                if (bitmap != null) {
                    // Only the video list is trimmed here, while the image branch also trims the
                    // adapter's own list.
                    videoEntities.remove(position);
                } else {
                    selectedPhotoPaths.remove(position);
                    list.remove(position);
                }
                videoAdapter.notifyDataSetChanged();
            }
        });

        findView(R.id.ll_department_category).setOnClickListener(this);
        findView(R.id.ll_department_name).setOnClickListener(this);
        findView(R.id.ll_problem_type).setOnClickListener(this);
        // The consultedit_audio control opens the video picker in onClick.
        findView(R.id.consultedit_audio).setOnClickListener(this);
        findView(R.id.consultedit_image).setOnClickListener(this);
        findView(R.id.commit).setOnClickListener(this);
        tvCode = findView(R.id.tv_code);
        tvCode.setOnClickListener(this);

        // The dropdown popup is inflated once; it is focusable and outside-touchable with a
        // background drawable set, so a tap outside dismisses it.
        View ll = View.inflate(activity, R.layout.list_department, null);
        listView = (ListView) ll.findViewById(R.id.listView);
        dropdownAdapter = new DepartmentListAdapter(activity);
        listView.setAdapter(dropdownAdapter);
        dropdownWindow = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dropdownWindow.setBackgroundDrawable(new BitmapDrawable());
        dropdownWindow.setOutsideTouchable(true);
        dropdownWindow.setFocusable(true);
        // Dismissing resets all three arrows, whichever dropdown was open.
        dropdownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivCategory.setImageResource(R.drawable.department_down);
                ivProblemType.setImageResource(R.drawable.department_down);
                ivDepartmentName.setImageResource(R.drawable.department_down);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list the dropdown was filled from, so the flags must
                // still match what onClick loaded.
                dropdownWindow.dismiss();
                if (isCategorySelecting) {
                    tvDepartmentCategory.setText(categoryList.getData().getGroupcate().get(position).getName());
                    // Choosing a category clears the old departments and fetches the new ones;
                    // loadDepartments then shows that category's first department.
                    departmentList = null;
                    loadDepartments("" + categoryList.getData().getGroupcate().get(position).getId());
                } else if (isProblemTypeSelecting) {
                    tvProblemType.setText(problemTypeData.getData().getTypelist().get(position).getName());
                } else {
                    tvDepartmentName.setText(departmentList.getData().getGroupcate().get(position).getName());
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked id is kept for submitConsult, which compares it with rb_open.
                hasCheckedChanged = true;
                checkedRadioId = checkedId;
            }
        });
    }

    /**
     * Maps the shown department name back to its id by scanning departmentList; with duplicate
     * names the last match wins, and an empty name or no match (id 0) gives "". For example, a
     * shown name matching an entry with id 12 returns "12".
     */
    private String getDepartmentId() {
        String groupName = tvDepartmentName.getText().toString().trim();
        int id = 0;
        if (!TextUtils.isEmpty(groupName)) {
            List<WZDataEnrity> groupcate = departmentList.getData().getGroupcate();
            for (WZDataEnrity groupcateBean : groupcate) {
                if (groupcateBean.getName().equals(groupName)) {
                    id = groupcateBean.getId();
                }
            }
        }
        return id == 0 ? "" : id + "";
    }

    /**
     * Same lookup against the problem types; an empty or unmatched type gives "", and commit does
     * not require a problem type.
     */
    private String getProblemTypeId() {
        String problemType = tvProblemType.getText().toString().trim();
        int id = 0;
        if (!TextUtils.isEmpty(problemType)) {
            List<WZDataEnrity> typelist = problemTypeData.getData().getTypelist();
            for (WZDataEnrity groupcateBean : typelist) {
                if (groupcateBean.getName().equals(problemType)) {
                    id = groupcateBean.getId();
                }
            }
        }
        return id == 0 ? "" : id + "";
    }

    @Override
    protected void afterViewInit() {
        // An empty id loads the categories; departments load only after a category is picked.
        loadDepartments("");
        loadProblemTypes();
    }

    private void loadProblemTypes() {
        ConsultPoliticsApi.getInstance().getProblemTypes(this.activity, new ConsultCallbacks.ProblemTypeCallback() {
            @Override
            public void onSuccess(ProblemTypeEntity data) {
                // An empty list is ignored, leaving problemTypeData null so the problem-type
                // dropdown never opens; failures are ignored as well.
                if (data.getData().getTypelist().size() != 0) {
                    problemTypeData = data;
                }
            }

            @Override
            public void onFailure(String errorSr) {

            }
        });
    }

    /**
     * An empty cateid stores the result as the category list. Any other id stores it as that
     * category's departments and shows the first department's name, or none when it has none.
     */
    private void loadDepartments(final String cateid) {
        ConsultPoliticsApi.getInstance().getDepartmentCategory(this.activity, cateid, new ConsultCallbacks.DepartmentCategoryCallback() {
            @Override
            public void onSuccess(DepartmentCategory data) {
                if (TextUtils.isEmpty(cateid)) {
                    categoryList = data;
                } else {
                    departmentList = data;
                    // With no departments in the category the name is cleared, which makes commit
                    // stop at the department-empty toast.
                    tvDepartmentName.setText(data.getData().getGroupcate().isEmpty() ? "" : data.getData().getGroupcate().get(0).getName());
                }
            }

            @Override
            public void onFailure(String errorSr) {
                // Any failure, whether loading categories or departments, clears the department
                // name.
                tvDepartmentName.setText("");
            }
        });
    }

    private void showImagePicker() {
        // Nine selected images block the picker; the gallery is separately passed a "max" extra of
        // 4.
        if (selectedPhotoPaths.size() == 9) {
            showToast(R.string.audio_not_gt_nine);
        } else {
            DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.open_camera), getString(R.string.open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
                @Override
                public void onClickOption(int position) {
                    // Option 0 is the camera and option 1 the gallery.
                    switch (position) {
                        case 0:
                            openImageSource(true);
                            break;
                        case 1:
                            openImageSource(false);
                            break;
                    }
                }
            });
        }
    }

    private void openImageSource(boolean isCamera) {
        // The choice is stored in fields before the permission check; the launch happens here only
        // when checkPerms returns true.
        pickType = PICK_IMAGE;
        isCameraImage = isCamera;
        String[] perms = {Manifest.permission.CAMERA};
        if (checkPerms(perms))
            launchImageSource(isCamera);
    }

    private void launchImageSource(boolean isCamera) {
        if (isCamera) {
            // A time-based name gives each photo its own file.
            currentPhotoPath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(this, REQUEST_CAMERA_IMAGE, currentPhotoPath);
        } else {
            Intent intent = new Intent(this, PicGalleryActivity.class);
            intent.putExtra("max", 4);
            // The current selection is passed in, and the list the gallery returns replaces it
            // wholesale in onActivityResult.
            intent.putStringArrayListExtra("selectPhotos", selectedPhotoPaths);
            startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
        }
    }

    private void showVideoPicker() {
        // Three videos block the picker.
        if (videoEntities.size() == 3) {
            showToast(R.string.video_not_gt_three);
        } else {
            DialogUtils.getInstance(this).showAlertDialogOption(getString(R.string.open_video), getString(R.string.open_video_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
                @Override
                public void onClickOption(int position) {
                    switch (position) {
                        case 0:
                            openVideoSource(true);
                            break;
                        case 1:
                            openVideoSource(false);
                            break;
                    }
                }
            });
        }
    }

    private void openVideoSource(boolean isRecord) {
        pickType = PICK_VIDEO;
        isRecordVideo = isRecord;
        String[] perms = {Manifest.permission.CAMERA};
        if (checkPerms(perms))
            launchVideoRecorder(isRecordVideo);
    }

    /**
     * The recorder receives the whole current list and returns a full new list, which
     * onActivityResult reconciles against the upload records.
     */
    private void launchVideoRecorder(boolean isRecord) {
        Intent intent = new Intent(this, VideoUploadActivity.class);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", true);
        intent.putParcelableArrayListExtra("list", videoEntities);
        intent.putExtra("videoCount", 1);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * Both refresh methods clear the grid first, so it shows either the videos or the images,
     * never a mix.
     */
    private void refreshVideoAdapter() {
        videoAdapter.clearList();
        videoAdapter.addList(activity, videoEntities);
    }

    private void refreshImageAdapter() {
        videoAdapter.clearList();
        // Images are wrapped in path-only entries so the same adapter can display them.
        List<VideoUploadActivity.VideoEntity> list = new ArrayList<>();
        for (String s : selectedPhotoPaths) {
            VideoUploadActivity.VideoEntity entity = new VideoUploadActivity.VideoEntity();
            entity.setPath(s);
            list.add(entity);
        }
        videoAdapter.addList(activity, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case except the cancelled login return requires RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO:
                    if (data != null) {
                        // Videos left out of the returned list lose their upload records.
                        ArrayList<VideoUploadActivity.VideoEntity> list = data.getParcelableArrayListExtra("list");
                        // For example, if videos a and b were held and only a comes back, b's
                        // upload record is dropped before the list is replaced.
                        List<String> paths = new ArrayList<>();
                        for (VideoUploadActivity.VideoEntity entity : list) {
                            paths.add(entity.getPath());
                        }
                        for (VideoUploadActivity.VideoEntity entity : videoEntities) {
                            if (!paths.contains(entity.getPath())) {
                                removeUploadedFile(entity.getPath());
                            }
                        }
                        videoEntities = list;
                        refreshVideoAdapter();
                    }
                    break;
                case REQUEST_CAMERA_IMAGE:
                    // The stored path is the folder plus the generated name, the same string later
                    // compared by uploadedPaths and removeUploadedFile.
                    MediaUtils.afterCamera(ConsultPoliticsEditActivity.this, AppConfig.IMAGE_FLODER_PATH + currentPhotoPath);
                    selectedPhotoPaths.add(AppConfig.IMAGE_FLODER_PATH + currentPhotoPath);
                    refreshImageAdapter();
                    break;
                case REQUEST_GALLERY_IMAGE:
                    if (data != null) {
                        // Starts from all uploaded paths, then removes those still selected and
                        // those of sound or video uploads; what remains are deselected images,
                        // whose records are dropped. Example: uploaded a.jpg, b.jpg and v.mp4
                        // (video) with a new selection of a.jpg and c.jpg leaves only b.jpg to
                        // remove.
                        List<String> list = new ArrayList<>(uploadedPaths);
                        for (String path : data.getStringArrayListExtra("selectPhotos")) {
                            if (uploadedPaths.contains(path)) {
                                list.remove(path);
                            }
                        }
                        for (FileEntity entity : uploadedFiles) {
                            if (entity.getFile_identifier().equals("sound") || entity.getFile_identifier().equals("video")) {
                                list.remove(entity.getPath());
                            }
                        }
                        for (String path : list) {
                            removeUploadedFile(path);
                        }
                        selectedPhotoPaths.clear();
                        selectedPhotoPaths.addAll(data.getStringArrayListExtra("selectPhotos"));
                        refreshImageAdapter();
                    }

                    break;
                case REQUEST_VIDEO_PREVIEW:
                    if (data != null) {
                        // A missing position extra defaults to index 0.
                        removeUploadedFile(videoEntities.get(data.getIntExtra("position", 0)).getPath());
                        videoEntities.remove(data.getIntExtra("position", 0));
                        refreshVideoAdapter();
                    }
                    break;
                case REQUEST_LOGIN_TEXT_INTERVIEW:
                    // A successful login result closes this screen.
                    finishActi(this.activity, 1);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_LOGIN_TEXT_INTERVIEW && data != null) {
            pendingUploads = data.getParcelableArrayListExtra("uploadFiles");
            uploadedPaths = data.getStringArrayListExtra("uploadPaths");
            uploadedFiles = data.getParcelableArrayListExtra("uploadSuccessFiles");
        }
    }

    /**
     * Drops one path from uploadedPaths and the first file record with that path; the index found
     * in the copy matches the original because the loop stops at the first removal.
     */
    private void removeUploadedFile(String path) {
        uploadedPaths.remove(path);
        List<FileEntity> list = new ArrayList<>(uploadedFiles);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPath().equals(path)) {
                uploadedFiles.remove(i);
                break;
            }
        }
    }

    private void sendVerificationCode(final String phone) {
        // The phone number is checked locally before any dialog or request.
        if (!StringUtils.isMobileNO(phone)) {
            showToast(R.string.input_valid_phonenum);
        } else {
            progressDialog.show();
            // The dialog reports back through four callbacks: plain send, send with a captcha,
            // captcha loaded and cancel; each of them dismisses the progress dialog at some point.
            VerificationCodeDialog dialog = new VerificationCodeDialog(activity, R.style.custom_dialog, phone);
            dialog.setOnVerificationListener(new VerificationCodeDialog.OnVerificationListener() {
                @Override
                public void onSendCode() {
                    // The code button stays disabled and grey while a request runs; failure
                    // re-enables it, success hands it to the countdown.
                    tvCode.setEnabled(false);
                    tvCode.setTextColor(getResources().getColor(R.color.color_8c8c8c));
                    ConsultPoliticsApi.getInstance().requestVerificationCode(ConsultPoliticsEditActivity.this.activity, phone, new ConsultCallbacks.VerificationCodeCallback() {
                        @Override
                        public void onSuccess(VerificationCodeEntity data) {
                            progressDialog.dismiss();
                            countdownSeconds = 60;
                            startCountdown();
                        }

                        @Override
                        public void onFailure(String errStr) {
                            progressDialog.dismiss();
                            showToast(errStr);
                            tvCode.setEnabled(true);
                            tvCode.setTextColor(getResources().getColor(R.color.color_2589ff));
                        }
                    });
                }

                @Override
                public void onSendCodeWithCaptcha(String captcha) {
                    progressDialog.show();
                    tvCode.setEnabled(false);
                    tvCode.setTextColor(getResources().getColor(R.color.color_8c8c8c));
                    CTMediaCloudRequest.getInstance().requestConsultVerificationCode(phone, captcha, VerificationCodeEntity.class, new CmsSubscriber(activity) {
                        @Override
                        public void onSuccess(Object o) {
                            handleResult((VerificationCodeEntity) o);
                        }

                        public void handleResult(VerificationCodeEntity verificationCodeEntity) {
                            progressDialog.dismiss();
                            countdownSeconds = 60;
                            startCountdown();
                        }

                        @Override
                        public void onFailure(String errStr) {
                            progressDialog.dismiss();
                            showToast(errStr);
                            tvCode.setEnabled(true);
                            tvCode.setTextColor(getResources().getColor(R.color.color_2589ff));
                        }
                    });
                }

                @Override
                public void onCaptchaLoaded() {
                    // Only the spinner closes when the captcha appears; sending with it shows the
                    // spinner again.
                    progressDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    progressDialog.dismiss();
                    tvCode.setEnabled(true);
                    // Cancel restores the button with a different blue than the failure paths use.
                    tvCode.setTextColor(getResources().getColor(R.color.color_0a78cd));
                }
            });
        }
    }

    /**
     * Shows the seconds left and reschedules itself one second later; starting from 60 the label
     * runs from 60 down to 1, and the button is re-enabled about a minute after the code was sent.
     */
    private void startCountdown() {
        if (countdownSeconds > 0) {
            tvCode.setText(String.format(getResources().getString(R.string.after_second_restart), countdownSeconds));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    startCountdown();
                }
            }, 1000);
        } else {
            tvCode.setEnabled(true);
            tvCode.setTextColor(getResources().getColor(R.color.color_2589ff));
            tvCode.setText(R.string.get_verification_code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_problem_type:
                // The flags are set before the null check, so they stay set even when the list has
                // not loaded and nothing opens.
                isCategorySelecting = false;
                isProblemTypeSelecting = true;
                if (problemTypeData != null) {
                    final List<WZDataEnrity> typelist = problemTypeData.getData().getTypelist();
                    ivProblemType.setImageResource(R.drawable.department_up);
                    // The adapter's own list is refilled in place before being handed back.
                    List<WZDataEnrity> nameList = dropdownAdapter.getList();
                    nameList.clear();
                    nameList.addAll(typelist);
                    dropdownAdapter.setList(nameList);
                    dropdownAdapter.notifyDataSetChanged();
                    dropdownWindow.showAsDropDown(tvProblemType);
                }
                break;
            case R.id.ll_department_category:
                isCategorySelecting = true;
                isProblemTypeSelecting = false;
                if (categoryList != null) {
                    ivCategory.setImageResource(R.drawable.department_up);
                    List<WZDataEnrity> list = dropdownAdapter.getList();
                    list.clear();
                    list.addAll(categoryList.getData().getGroupcate());
                    dropdownAdapter.setList(list);
                    dropdownAdapter.notifyDataSetChanged();
                    dropdownWindow.showAsDropDown(tvDepartmentCategory);
                }
                break;
            case R.id.ll_department_name:
                isCategorySelecting = false;
                isProblemTypeSelecting = false;
                if (departmentList != null) {
                    List<WZDataEnrity> groupcate = departmentList.getData().getGroupcate();
                    // An empty department list opens nothing.
                    if (groupcate.size() > 0) {
                        ivDepartmentName.setImageResource(R.drawable.department_up);
                        List<WZDataEnrity> nameList = dropdownAdapter.getList();
                        nameList.clear();
                        nameList.addAll(groupcate);
                        dropdownAdapter.setList(nameList);
                        dropdownAdapter.notifyDataSetChanged();
                        dropdownWindow.showAsDropDown(tvDepartmentName);
                    }
                }
                break;
            case R.id.consultedit_audio:
                showVideoPicker();
                break;
            case R.id.consultedit_image:
                showImagePicker();
                break;
            case R.id.tv_code:
                sendVerificationCode(phoneEdit.getText().toString().trim());
                break;
            case R.id.commit:
                // Fields are checked in this order and only the first empty one is reported; name
                // and problem type are not required.
                if (TextUtils.isEmpty(tvDepartmentCategory.getText().toString().trim())) {
                    showToast("类型不能为空");
                } else if (TextUtils.isEmpty(tvDepartmentName.getText().toString().trim())) {
                    showToast("部门不能为空");
                } else if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                    showToast("标题不能为空");
                } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    showToast("正文不能为空");
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("电话不能为空");
                } else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    showToast("验证码不能为空");
                } else {
                    // Title and body are sent to the sensitive-word check as one joined string.
                    String content = titleEdit.getText().toString().trim() + contentEdit.getText().toString().trim();
                    checkSensitiveWords(content);
                }
                break;
            case R.id.tx_indicatorright:
                finishActi(this.activity, 1);
                break;
        }
    }

    /**
     * Checks the typed code for the typed phone on the server; only success leads to the confirm
     * dialog, and any failure shows one fixed error toast.
     */
    private void verifyCaptcha() {
        progressDialog.show();
        ConsultPoliticsApi.getInstance().checkVerificationCode(ConsultPoliticsEditActivity.this, phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), new ConsultCallbacks.ResultCallback() {
            @Override
            public void onFailure(String errorSr) {
                progressDialog.dismiss();
                showToast(R.string.verificationcode_error);
            }

            @Override
            public void onSuccess(BaseResultEntity data) {
                progressDialog.dismiss();
                confirmSend();
            }
        });
    }

    private void startUpload() {
        // With nothing to upload the consult is sent at once.
        if (pendingUploads.isEmpty()) {
            submitConsult();
        } else {
            uploadTotal = pendingUploads.size();
            // Off Wi-Fi the user must confirm first; declining only dismisses the dialog and
            // leaves the queue as it is.
            if (AppUtil.isWifi(this)) {
                showUploadProgress();
                uploadProgressBar.setProgress(0);
                uploadProgressText.setText(getString(R.string.aleady_upload) + "0%");
                uploadNextFile();
            } else {
                Dialog wifiDialog = DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.suggest_send_with_wifi), getString(R.string.lib_sureTitle), null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();

                        showUploadProgress();
                        uploadProgressBar.setProgress(0);
                        uploadProgressText.setText(getString(R.string.aleady_upload) + "0%");
                        uploadNextFile();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                wifiDialog.setCanceledOnTouchOutside(false);
                wifiDialog.show();
            }
        }
    }

    private void showUploadFailDialog() {
        // The failed file is still the head of the queue, so its type and 1-based index build the
        // message; index 0 shows as attachment 1.
        String type = pendingUploads.get(0).getType();
        int index = pendingUploads.get(0).getIndex() + 1;
        String message;
        if (type.equals("image")) {
            message = String.format(getString(R.string.image_attach_upload_fail), index);
        } else if (type.equals("sound")) {
            message = String.format(getString(R.string.audio_attach_upload_fail), index);
        } else {
            message = String.format(getString(R.string.video_attach_upload_fail), index);
        }
        Dialog dialog = DialogUtils.getInstance(this).createAlertDialog(null, message, getString(R.string.continue_to_upload), null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
                // Continuing retries from the same head, since a failure does not remove it.
                showUploadProgress();
                uploadNextFile();
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void uploadNextFile() {
        // The path is recorded before the upload starts and taken off again on failure, which
        // relies on it being the last entry.
        uploadedPaths.add(pendingUploads.get(0).getPath());
        FileUploadHelper.upload(activity, pendingUploads.get(0).getType(), pendingUploads.get(0).getType(), pendingUploads.get(0).getPath(), false, new FileUploadHelper.UploadListener() {
            @Override
            public void onSuccess(FileEntity data) {
                // The server record is tagged with the local path and type so removals and
                // submitConsult can find and classify it.
                data.setPath(pendingUploads.get(0).getPath());
                data.setFile_identifier(pendingUploads.get(0).getType());
                uploadedFiles.add(data);
                // Only a success pops the head; files go one at a time, each started from the
                // previous success.
                pendingUploads.remove(0);
                if (pendingUploads.isEmpty()) {
                    uploadDialog.dismiss();
                    submitConsult();
                } else {
                    uploadNextFile();
                }
            }

            @Override
            public void onFailure() {
                uploadDialog.dismiss();
                uploadedPaths.remove(uploadedPaths.size() - 1);
                showUploadFailDialog();
            }

            @Override
            public void onProgress(long total, long current, boolean isUploading, String path) {
                // overall progress: share of the current file plus the files already finished
                float progress = current * 100 / (total * uploadTotal) + (uploadTotal - pendingUploads.size()) * 100 / uploadTotal;
                uploadProgressBar.setProgress((int) progress);
                uploadProgressText.setText(getString(R.string.aleady_upload) + (int) progress + "%");
            }
        }, TemplateManager.getApiVersion(this));
    }

    private void showUploadProgress() {
        // Built once and reused; it cannot be cancelled, so it closes only when the queue finishes
        // or an upload fails.
        if (uploadDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_horizontalprogressdialog, null);
            uploadProgressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressbar);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) uploadProgressBar.getLayoutParams();
            // The bar spans the screen width minus 50dp.
            params.width = (int) (DisplayUtils.getScreenWidth(this) - getResources().getDimension(R.dimen.DIMEN_50DP));
            uploadProgressBar.setLayoutParams(params);
            uploadProgressBar.setMax(100);
            uploadProgressBar.setProgress(0);
            uploadProgressText = (TextView) view.findViewById(R.id.horizontal_progress_message);
            uploadDialog = new Dialog(this, R.style.custom_dialog);
            uploadDialog.setCancelable(false);
            uploadDialog.setCanceledOnTouchOutside(false);
            uploadDialog.setContentView(view);
        }
        uploadDialog.show();
    }

    private void confirmSend() {
        // Confirming starts the uploads; cancelling leaves the queue and records unchanged.
        Dialog dialog = DialogUtils.getInstance(this).createAlertDialog(getString(R.string.send_consultedit), getString(R.string.consult_send), null, null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
                startUpload();
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void checkSensitiveWords(String content) {
        // On a successful response the upload queue is built and the code check follows; a failed
        // request stops the chain with an error.
        progressDialog.show();
        CTMediaCloudRequest.getInstance().isContainSensitiveWord(content, ReplySensitive.class, new ErrorInfoSubscriber(this) {
            @Override
            public void onSuccess(Object o) {
                handleResult((ReplySensitive) o);
            }

            public void handleResult(final ReplySensitive replySensitive) {
                progressDialog.dismiss();
                // The queue lists unuploaded images first, then videos, each carrying its index in
                // its own list for the failure message.
                pendingUploads = new ArrayList<>();
                for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                    if (!uploadedPaths.contains(selectedPhotoPaths.get(i))) {
                        pendingUploads.add(new UploadFileEntity(selectedPhotoPaths.get(i), "image", i));
                    }
                }
                for (int i = 0; i < videoEntities.size(); i++) {
                    if (!uploadedPaths.contains(videoEntities.get(i).getPath())) {
                        pendingUploads.add(new UploadFileEntity(videoEntities.get(i).getPath(), "video", i));
                    }
                }
                verifyCaptcha();
            }

            @Override
            public void onFailure(Throwable e) {
                progressDialog.dismiss();
                ErrorHelper.handleError(activity, e);
            }
        });
    }

    private void submitConsult() {
        progressDialog.show();

        // Each uploaded file becomes a typed entry: images send their id, sound files go as
        // "audio" and anything else as "video", both with their vid.
        List<ConsultDataInfoEntity> dataInfos = new ArrayList<>();
        for (FileEntity entity : uploadedFiles) {
            String type = entity.getFile_identifier();
            if (type.equals("image")) {
                dataInfos.add(new ConsultDataInfoEntity("image", entity.getId()));
            } else if (type.equals("sound")) {
                dataInfos.add(new ConsultDataInfoEntity("audio", entity.getVid()));
            } else {
                dataInfos.add(new ConsultDataInfoEntity("video", entity.getVid()));
            }
        }
        String dataInfo = "";
        // If serialisation throws, dataInfo stays empty and the consult is still sent.
        try {
            dataInfo = FastJsonTools.createJsonString(dataInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The open flag is "1" when the radio group was never changed or rb_open is checked, and
        // "0" otherwise.
        CTMediaCloudRequest.getInstance().sendConsult(getProblemTypeId(), getDepartmentId(), titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim(), accountEntity.getMemberid(), !hasCheckedChanged || checkedRadioId == R.id.rb_open ? "1" : "0", dataInfo, nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(), ReplySensitive.class, new ErrorInfoSubscriber(activity) {
            @Override
            public void onSuccess(Object o) {
                handleResult((ReplySensitive) o);
            }

            public void handleResult(ReplySensitive replySensitive) {
                progressDialog.dismiss();
                // A reply flagged with sensitive words still counts as sent; only the toast
                // differs, and both paths set RESULT_OK, post CONSULT_ADD on the event bus and
                // close the screen.
                if (replySensitive.getHasSensitive() == 1) {
                    showToast(R.string.commit_reply_success_but_sensitive_words);
                } else {
                    showToast(R.string.send_success);
                }
                setResult(RESULT_OK);
                EventBus.getDefault().post(ContentEditEnum.CONSULT_ADD);
                finishActi(activity, 1);
            }

            @Override
            public void onFailure(Throwable e) {
                progressDialog.dismiss();
                ErrorHelper.handleError(activity, e);
            }
        });
    }
}
