/*
 * Shows a form for advertiser details (name, phone, introduction) with a two-column image grid,
 * filled from intent extras and from bitmaps left in the shared BitmapList. The status extra picks
 * the adapter's list mode and the state of the submit button. On submit, the fields are checked
 * and the adapter's images are uploaded through the strategy that UploadUtil supplies. The first
 * remote file names are then sent with the text to MainHttpUtil.setAdvertiser. chooseImage stores
 * the grid position that the image callback later fills, and onDestroy deletes the files saved
 * from the bitmaps.
 */
package com.pelbelia.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadStrategy;
import com.pelbelia.common.upload.UploadUtil;
import com.pelbelia.common.utils.BitmapList;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.FileUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.MyTextWatcher;
import com.pelbelia.common.utils.ProcessImageUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AuthImageAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdvertManagerActivity extends AbsActivity implements View.OnClickListener {
    private static final String TAG = "AdvertManagerActivity";
    /**
     * Form inputs; the matching String fields below hold the extras read in main, which are shown
     * in them once at startup.
     */
    private EditText name,phone,introduce;
    private String userName,mobile,auth_desc,status;
    private AuthImageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProcessImageUtil mImageUtil;
    private Dialog mChooseImageDialog;
    /**
     * Set by chooseImage and read when an image arrives, so a result goes to the position chosen
     * most recently.
     */
    private int mTargetPositon;
    private Dialog mLoading;
    private TextView mTvNum;
    //简介最大字数
    private static final int LIMIT = 50;
    //上传文件
    private UploadBean mUploadBean;
    /**
     * mUploadList is rebuilt from the adapter on each submit; uploadList is built once in main
     * from BitmapList.
     */
    private List<UploadBean> mUploadList, uploadList;
    private String fileName1 = "", fileName2 = "";
    /**
     * Files written by FileUtil.saveFile in main; onDestroy deletes each of them.
     */
    private List<File> backList;
    private Button mSubmit;

    /**
     * All values travel as String extras; main compares status against "0", "1" and "-1".
     */
    public static void forward(Context context, String name, String mobile, String auth_desc, String status) {
        Intent intent = new Intent(context, AdvertManagerActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("mobile", mobile);
        intent.putExtra("auth_desc", auth_desc);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vert_manager;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        userName = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");
        auth_desc = intent.getStringExtra("auth_desc");
        setTitle(WordUtil.getString(R.string.ad_manager));
        name = findViewById(R.id.edit_name);
        phone = findViewById(R.id.edit_phone);
        introduce = findViewById(R.id.edit_introduce);
        mTvNum = findViewById(R.id.tv_num);
        mSubmit = findViewById(R.id.btn_submit);
        introduce.setSelection(introduce.getText().length());
        // Attached before the extras are written into introduce, so the watcher, with its
        // 50-character LIMIT and counter view, also sees the prefilled description.
        introduce.addTextChangedListener(new MyTextWatcher(introduce, LIMIT, this, mTvNum));
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new AuthImageAdapter(this, status);
        mRecyclerView.setAdapter(mAdapter);
        mImageUtil = new ProcessImageUtil(this);
        // Only onSuccess acts: a null file is ignored, otherwise the adapter item at
        // mTargetPositon is replaced by the new file.
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }
            @Override
            public void onSuccess(File file) {
                if (file == null) {
                    return;
                }
                if (mAdapter != null) {
                    mAdapter.updateItem(mTargetPositon, file);
                }
            }

            @Override
            public void onFailure() {

            }
        });

        name.setText(userName);
        phone.setText(mobile);
        introduce.setText(auth_desc);

        backList = new ArrayList<File>();
        uploadList = new ArrayList<>();
        // Each bitmap is saved once: the copy goes into the upload list and into backList, which
        // onDestroy deletes.
        if(BitmapList.list.size() > 0){
            for(int i = 0; i < BitmapList.list.size(); i ++){
                File file = FileUtil.saveFile(BitmapList.list.get(i));
                mUploadBean = new UploadBean();
                mUploadBean.setOriginFile(file);
                uploadList.add(mUploadBean);
                backList.add(file);
            }
            if (mAdapter != null) {
                // Status "1" or "0" fills the adapter through setList1; any other value, including
                // "-1" or a missing extra, uses setList.
                if("1".equals(status) || "0".equals(status)){
                    mAdapter.setList1(uploadList);
                }
                else{
                    mAdapter.setList(uploadList);
                }

            }
        }
        // Status "0" shows the verifying label and makes the button unclickable; "-1" only changes
        // the label, so a rejected user can submit again.
        if("0".equals(status)){
            mSubmit.setText(R.string.video_status_verify);
            mSubmit.setBackgroundResource(R.drawable.bg_main_me_false);
            mSubmit.setClickable(false);
        }
        else if ("-1".equals(status)){
            mSubmit.setText(R.string.check_fail);
        }
    }

    /**
     * The dialog is built on first use and reused; its callback does not capture a position, so it
     * always serves the latest mTargetPositon.
     */
    public void chooseImage(int targetPosition) {
        mTargetPositon = targetPosition;
        if (mChooseImageDialog == null) {
            mChooseImageDialog = DialogUitl.getStringArrayDialog(mContext,
                    new Integer[]{R.string.camera, R.string.alumb}, true,
                    new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String text, int tag) {
                            // Tags are the string resource ids passed in, so anything other than
                            // the camera entry opens the album.
                            if (tag == R.string.camera) {
                                mImageUtil.getImageByCamera(true);
                            } else {
                                mImageUtil.getImageByAlumb(true);
                            }
                        }
                    });
        }
        mChooseImageDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled here; other views passed in do nothing.
        if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * Checks run in order: name, phone, introduction, then at least one image. The first failure
     * shows its toast and returns before the loading dialog appears.
     */
    private void submit() {
        // A fresh list per call keeps a retried submit from uploading the same images twice.
        mUploadList = new ArrayList<>();

        if (TextUtils.isEmpty(name.getText())) {
            ToastUtil.show(R.string.check_tip_name);
            return;
        }
        if (TextUtils.isEmpty(phone.getText())) {
            ToastUtil.show(R.string.check_tip_phone);
            return;
        }
        if (TextUtils.isEmpty(introduce.getText())) {
            ToastUtil.show(R.string.check_tip_1);
            return;
        }
        if (mAdapter.isEmpty()) {
            ToastUtil.show(R.string.tip_1);
            return;
        }
        List<UploadBean> list = mAdapter.getList();
        mUploadList.addAll(list);
        // The loading dialog is dismissed in doSubmit's onFinish, or when the upload fails.
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext);
        }
        mLoading.show();
        uploadFile();
    }

    /**
     * A null strategy ends the attempt with a failure toast. Otherwise the collected list is
     * uploaded, and only a successful finish goes on to doSubmit.
     */
    private void uploadFile() {
        L.e(TAG, "上传图片开始--------->");
        UploadUtil.startUpload(new CommonCallback<UploadStrategy>() {
            @Override
            public void callback(UploadStrategy strategy) {
                if (strategy == null) {
                    mLoading.dismiss();
                    ToastUtil.show(R.string.upload_fail);
                    return;
                }
                strategy.upload(mUploadList, true, new UploadCallback() {
                    @Override
                    public void onFinish(List<UploadBean> list, boolean success) {
                        if (success) {
                            L.e(TAG, "上传图片完成---------> " + success);
                            // With two or more results, the first two remote names are used.
                            // Otherwise only fileName1 is set, and fileName2 is "".
                            if (list != null && list.size() > 1) {
                                fileName1 = list.get(0).getRemoteFileName();
                                fileName2 = list.get(1).getRemoteFileName();
                            }
                            else{
                                fileName1 = list.get(0).getRemoteFileName();
                                fileName2 = "";
                            }
                            doSubmit(fileName1,fileName2);

                        } else {
                            mLoading.dismiss();
                            ToastUtil.show(R.string.upload_fail);
                        }
                    }
                });
            }
        });
    }

    private String getPrefixUrl(String cover) {
        if (TextUtils.isEmpty(cover)) {
            return "";
        }
        String tempStr;
        String fileName = cover;
        if (cover.contains("http://") || cover.contains("https://")) {
            tempStr = cover.substring(0, cover.lastIndexOf(".") + 4);
            String shortName = tempStr.substring(tempStr.lastIndexOf("/") + 1);
            if (cover.contains("amazonaws.com")) {
                fileName = "aws_" + shortName;
            } else if (cover.contains("qiniu")) {
                fileName = "qiniu_" + shortName;
            }
            L.e(TAG, "getPrefixUrl--->tempStr-->" + tempStr + " ---fileName--->" + fileName);
        }
        return fileName;
    }

    /**
     * Sends the current text of the three fields with the two remote names. Code 0 closes the
     * screen, the server message is shown whatever the code, and onFinish dismisses the loading
     * dialog.
     */
    private void doSubmit(String fileName1, String fileName2) {
        MainHttpUtil.setAdvertiser(name.getText().toString(), phone.getText().toString(), introduce.getText().toString(), fileName1,
                fileName2, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            finish();
                        }
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFinish() {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // backList is created in main, so it is never null here; each saved copy is removed when
        // the screen goes away.
        if (backList.size() != 0) {
            for (int i = 0; i < backList.size(); i++) {
                backList.get(i).delete();
            }
        }
    }
}
