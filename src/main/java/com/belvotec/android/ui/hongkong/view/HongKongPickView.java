/*
 * A bottom sheet that offers two linked wheels: the left one lists phases and the right one lists
 * the buildings of the phase shown on the left. In onViewCreated it parses the "FLOOR_INFO"
 * argument from JSON into a list of RecordCondition and reads saved positions from "CURRENT_ITEM1"
 * and "CURRENT_ITEM2". It fills the left wheel with phase names and the right wheel with the
 * buildings of phase 0, then restores the saved positions. Choosing a phase rebuilds the right
 * wheel. Submit passes ids, names and both positions to SelectViewAction and then closes the
 * sheet.
 */
package com.belvotec.android.ui.hongkong.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvotec.android.R;
import com.belvotec.android.base.AppBaseBottomSheetDialogFragment;
import com.belvotec.android.ui.hongkong.bean.RecordCondition;
import com.belvotec.android.widget.datepicker.adapter.ArrayWheelAdapter;
import com.belvotec.android.widget.datepicker.view.WheelView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HongKongPickView extends AppBaseBottomSheetDialogFragment {

    /**
     * Phase wheel; its position indexes mRecordConditions.
     */
    private WheelView mOptions1;
    /**
     * Building wheel; its position indexes getBuildVos() of the phase that mOptions1 currently
     * shows.
     */
    private WheelView mOptions2;
    private SelectViewAction mSelectViewAction;
    /**
     * Saved positions from the arguments. When both are 0, the restore block at the end does
     * nothing.
     */
    private int currentItem1 = 0;
    private int currentItem2 = 0;

    /**
     * Stays null when the fragment has no arguments; the submit listener reads it directly.
     */
    private List<RecordCondition> mRecordConditions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run here, before the dialog is built, so that the full-screen style
        // applies to it.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hk_pickerview_options, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mOptions1 = view.findViewById(R.id.options1);
        mOptions2 = view.findViewById(R.id.options2);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnSubmit = view.findViewById(R.id.btnSubmit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

        // Both wheel positions index the loaded lists directly. A phase without buildings has no
        // choice to hand back, so submitting it only closes the picker. setSelectViewAction must
        // have been called; that is not checked here.
        btnSubmit.setOnClickListener(view1 -> {
            int option1 = mOptions1.getCurrentItem();//返回的分别是两个级别的选中位置
            int option2 = mOptions2.getCurrentItem();

            RecordCondition phaseInfo = mRecordConditions.get(option1);
            String phaseId = phaseInfo.getPhaseId();
            String phaseName = phaseInfo.getPhaseName();
            List<RecordCondition.BuildVosDTO> buildVosDTOS = phaseInfo.getBuildVos();
            if (option2 >= buildVosDTOS.size()) {
                dismiss();
                return;
            }
            String buildingId = buildVosDTOS.get(option2).getBuildingId();
            String buildingName = buildVosDTOS.get(option2).getBuildingName();
            // Passes ids, then names, then the two wheel positions. Those positions can be passed
            // back as CURRENT_ITEM1 and CURRENT_ITEM2 to reopen the sheet at the same choice.
            mSelectViewAction.chooseItem(phaseId,buildingId,phaseName,buildingName,option1,option2);
            dismiss();

        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            String floorInfo = arguments.getString("FLOOR_INFO");
            Gson gson = new Gson();
            mRecordConditions = gson.fromJson(floorInfo, new TypeToken<List<RecordCondition>>() {
            }.getType());
            currentItem1 = arguments.getInt("CURRENT_ITEM1", 0);
            currentItem2 = arguments.getInt("CURRENT_ITEM2", 0);
        }

        // With no phases, this returns before any adapter or listener is set, so both wheels stay
        // empty.
        if (mRecordConditions == null || mRecordConditions.size() == 0){
            return;
        }

        List<String> item1 = new ArrayList<>();
        // One shared list. The selection listener and the restore block clear and refill it, and
        // each time they wrap it in a new adapter.
        List<String> item2 = new ArrayList<>();
        for (int i = 0; i < mRecordConditions.size(); i++) {
            item1.add(mRecordConditions.get(i).getPhaseName());
        }


        mOptions1.setTextSize(18);
        mOptions1.setAdapter(new ArrayWheelAdapter(item1));//设置显示的数据
        mOptions1.setCyclic(false);
        // Starts on the first phase; the restore block below may move it.
        mOptions1.setCurrentItem(0);//初始化时显示的数据

        // If the first entry is null, setup stops after the phase wheel, so the building wheel
        // gets no adapter and no selection listener.
        if (mRecordConditions.get(0) == null)
            return;

        // The building wheel first shows phase 0's buildings, which matches position 0 on the
        // phase wheel.
        List<RecordCondition.BuildVosDTO> buildVosDTOS = mRecordConditions.get(0).getBuildVos();
        for (int i = 0; i < buildVosDTOS.size(); i++) {
            item2.add(buildVosDTOS.get(i).getBuildingName());
        }


        mOptions2.setTextSize(18);
        mOptions2.setAdapter(new ArrayWheelAdapter(item2));//设置显示的数据
        mOptions2.setCyclic(false);
        mOptions2.setCurrentItem(0);//初始化时显示的数据

        // Each phase change rebuilds the building list and resets it to 0, so option2 at submit
        // always refers to the phase now shown. Example: a user picks building 2 of a
        // three-building phase, then switches to a phase with one building; the wheel returns to 0
        // and submit reads that phase's building 0.
        mOptions1.setOnItemSelectedListener(index -> {
            item2.clear();
            List<RecordCondition.BuildVosDTO> buildVosList = mRecordConditions.get(index).getBuildVos();
            for (int j = 0; j < buildVosList.size(); j++) {
                item2.add(buildVosList.get(j).getBuildingName());
            }
            mOptions2.setAdapter(new ArrayWheelAdapter(item2));//设置显示的数据
            mOptions2.setCyclic(false);
            mOptions2.setCurrentItem(0);//初始化时显示的数据
        });

        // Restores a saved selection by repeating the rebuild for the saved phase. Both saved
        // positions must be in range. The rebuild runs when either saved position is not 0.
        if (currentItem1 != 0 || currentItem2 != 0){
            // The building list is rebuilt here for currentItem1, in the same way the listener
            // rebuilds it. Example: currentItem1=2 and currentItem2=0 show phase 2's buildings
            // with the first one selected.
            mOptions1.setCurrentItem(currentItem1);
            item2.clear();
            List<RecordCondition.BuildVosDTO> buildVosList = mRecordConditions.get(currentItem1).getBuildVos();
            for (int j = 0; j < buildVosList.size(); j++) {
                item2.add(buildVosList.get(j).getBuildingName());
            }
            mOptions2.setAdapter(new ArrayWheelAdapter(item2));//设置显示的数据
            mOptions2.setCyclic(false);
            if (currentItem2 != 0){
                mOptions2.setCurrentItem(currentItem2);
            }else {
                mOptions2.setCurrentItem(0);//初始化时显示的数据
            }
        }

    }

    /**
     * Only one receiver is held, and each call replaces it.
     */
    public void setSelectViewAction(SelectViewAction selectViewAction) {
        mSelectViewAction = selectViewAction;
    }

    /**
     * Receives the chosen phase and building ids and names, plus both wheel positions.
     */
    public interface SelectViewAction {
        void chooseItem(String phaseId,String buildingId,String phaseName,String buildingName,int option1, int option2);
    }
}
