/*
 * Shows all pictures being edited in a horizontal strip. newInstance packs the picture list into
 * the arguments. onViewCreated reads it back, registers a filter path listener with the host
 * PhotoEditorActivity, and builds the adapter and RecyclerView. Later edits come in through
 * updatePic, which writes the changed picture into both the list and the adapter at the same
 * position. Nothing is shown when the list is empty or missing, because the adapter is then never
 * created.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.bean.EditImageBean;
import com.brarofen.eyepetizer.ui.activity.PhotoEditorActivity;
import com.brarofen.eyepetizer.ui.adapter.EditImageAdapter;

import java.util.ArrayList;

public class FilterMultiPicFragment extends BaseTrackingFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    //默认滤镜为 无
    String defaultFilter = "\u65e0";
    /**
     * Read from the arguments in onViewCreated and null until then, so updatePic must not run
     * earlier.
     */
    ArrayList<EditImageBean> pictures;
    /**
     * Stored by setListener for callbacks that report an edited picture together with its adapter
     * position.
     */
    OnPicEditedListener listener;
    EditImageAdapter adapter;

    public FilterMultiPicFragment() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    //更新列表指定项
                    if (adapter != null) {
                        adapter.notifyItemChanged(msg.arg1);
                    }
                }
            }
        };
    }

    /**
     * The list travels as a Serializable under "extra_pic_data", so it survives the fragment being
     * recreated from its arguments.
     */
    public static FilterMultiPicFragment newInstance(ArrayList<EditImageBean> data) {
        Bundle args = new Bundle();
        args.putSerializable("extra_pic_data", data);
        FilterMultiPicFragment fragment = new FilterMultiPicFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setListener(OnPicEditedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the entry at adapterPosition in both places so the list and the adapter show the
     * same picture; the position must be within the list's range.
     */
    public void updatePic(EditImageBean imageBean, int adapterPosition) {
        //更新数据源
        pictures.set(adapterPosition, imageBean);
        //更新适配器
        adapter.replaceItem(adapterPosition, imageBean);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_more_photo_index, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("multipic", "onDestroy: ");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registers the filter listener with the host, which must be a PhotoEditorActivity or the
        // cast throws, then loads the data and builds the list in that order.
        super.onViewCreated(view, savedInstanceState);
        ((PhotoEditorActivity) getActivity()).setFilterChangeListener(new FilterPathChangeListener(this));
        pictures = (ArrayList<EditImageBean>) getArguments().getSerializable("extra_pic_data");
        initRecyclerData();
        initRecyclerView();
    }

    /**
     * 初始化有数据源的适配器
     */
    private void initRecyclerData() {
        // Only a non-empty list creates an adapter; initRecyclerView does nothing while adapter is
        // still null.
        if (pictures != null && pictures.size() > 0) {
            Log.d("multipic", "initRecyclerData: ");
            adapter = new EditImageAdapter(getContext(), pictures);
            adapter.setListener(new FilterMultiPicAdapterListener(this));
        }
    }

    /**
     * 初始化 recyclerview
     */
    private void initRecyclerView() {
        // Runs after initRecyclerData; the horizontal layout manager puts the pictures in one
        // scrolling row.
        if (adapter != null) {
            Log.d("multipic", "initRecyclerView: ");
            recyclerView.setAdapter(adapter);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    @Override
    public String pageUrl() {
        return "photo_editor";
    }

    /**
     * Callback for an edited picture, given the new bean and its position in the adapter.
     */
    public interface OnPicEditedListener {
        void onPicEdited(EditImageBean imageBean, int adapterPos);
    }
}
