/*
 * Shows a fixed pair of image slots in a RecyclerView and keeps one upload bean per slot, whose
 * origin file is the image drawn. The hosting screen fills the slots with setList, puts a picked
 * file into a slot with updateItem, and reads back only the filled slots with getList. When the
 * images are changeable, a tap on a slot asks the hosting AdvertManagerActivity to choose an image
 * for that position.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.AdvertManagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two image slots of the advertiser form. While the application is pending ("0") or passed
 * ("1") the images can't be changed.
 */
public class AuthImageAdapter extends RecyclerView.Adapter<AuthImageAdapter.Vh> {

    private Context mContext;
    private boolean mChangeable;
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove would throw, so the
     * adapter keeps exactly two slots, each starting with an empty bean.
     */
    private List<UploadBean> mList = Arrays.asList(new UploadBean(), new UploadBean());

    public AuthImageAdapter(Context context, String status) {
        mContext = context;
        // Any other status, including null or "-1", leaves the slots tappable.
        mChangeable = !"0".equals(status) && !"1".equals(status);
    }

    public void setList(List<UploadBean> list) {
        // Copies at most two beans by index, so a longer list is cut off; a one-element list
        // replaces only slot 0 and leaves slot 1 as it was.
        for (int i = 0; i < list.size() && i < mList.size(); i++) {
            mList.set(i, list.get(i));
        }
        notifyDataSetChanged();
    }

    public void setList1(List<UploadBean> list) {
        setList(list);
    }

    /**
     * Position must be 0 or 1, and the bean is changed in place, so a bean handed in through
     * setList is changed too.
     */
    public void updateItem(int position, File file) {
        mList.get(position).setOriginFile(file);
        notifyItemChanged(position);
    }

    public boolean isEmpty() {
        return getList().isEmpty();
    }

    /**
     * Builds a new list of only the beans that have an origin file, so with only slot 1 filled it
     * holds one bean; isEmpty is true when neither slot has a file.
     */
    public List<UploadBean> getList() {
        List<UploadBean> list = new ArrayList<>();
        for (UploadBean bean : mList) {
            if (bean.getOriginFile() != null) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        final Vh vh = new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_auth_image, parent, false));
        // The listener is attached once, when the holder is created, and reads the position at tap
        // time; the context must be an AdvertManagerActivity or the cast throws.
        if (mChangeable) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AdvertManagerActivity) mContext).chooseImage(vh.getAdapterPosition());
                }
            });
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        // An empty slot gets a null bitmap, which clears any image left behind by a recycled
        // holder.
        File file = mList.get(position).getOriginFile();
        ((ImageView) vh.itemView).setImageBitmap(file == null ? null : BitmapFactory.decodeFile(file.getPath()));
    }

    static class Vh extends RecyclerView.ViewHolder {
        Vh(View itemView) {
            super(itemView);
        }
    }
}
