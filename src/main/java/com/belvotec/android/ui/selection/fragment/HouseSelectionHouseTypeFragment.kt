/*
 * Shows the options for one filter key as a list headed by a "不限" entry, remembers what the user
 * picks and hands it on when commit is pressed. onCreate reads the key from the arguments, and
 * onViewCreated uses it to fetch that key's options and any earlier result from mPresenter. It
 * then builds the adapter, restores earlier picks and wires the reset and commit buttons. The
 * adapter's callback fills mResultMap and mResultName, which commit reads later; if no pick was
 * made, commit passes null instead.
 */
package com.belvotec.android.ui.selection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HouseSelectionAdapter
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.result.SelectionResult

class HouseSelectionHouseTypeFragment : HouseSelectionFragment() {
    private var mKey = ""
    var mResultMap: Map<String, String>? = null
    var mResultName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing "key" argument becomes the text "null" through toString(), not an empty
            // key.
            mKey = it.getString("key").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mKey is already set here, because onCreate runs before onViewCreated.
        val keySelectionData = mPresenter.getKeySelectionData(mKey)
        val selectionResult=mPresenter.getSelectionResult()

        //筛选结果
        val recyclerView=view.findViewById<RecyclerView>(R.id.screen_recylverview)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        if (keySelectionData != null) {
            val recyclerView=view.findViewById<RecyclerView>(R.id.screen_recylverview)
            val adapter = HouseSelectionAdapter(keySelectionData.key, keySelectionData.isSingle)
            // Position 0 is the "不限" entry inserted below, so it starts out selected.
            adapter.setSelectionPosition(0)
            // toMutableList copies the list, so the presenter's data never gets the extra entry;
            // if data is null, the adapter gets null.
            val data = keySelectionData.data?.toMutableList()
            data?.add(0, SelectionBean.SelectionItemData("不限", "", "0", false))
            adapter.setNewData(data)
            adapter.setOnResultCallback { resultMap, resultName, key ->
                mResultMap = resultMap
                mResultName = getResultName(resultName, key)
            }
            if(selectionResult!=null) {
                // Earlier picks are looked up under this fragment's key only.
                adapter.setSelectData(selectionResult.resultMap[keySelectionData.key])
            }
            recyclerView.adapter = adapter
        }
        //重置按钮
        view.findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            setSelectionResult(null)
        }
        view.findViewById<Button>(R.id.btn_commit).setOnClickListener {
            if(mResultMap==null){
                setSelectionResult(null)
            }else {
                // Both fields are set together by the adapter callback, so a non-null map means
                // the name is set as well.
                setSelectionResult(SelectionResult(mResultMap!!, mResultName!!))
            }
        }
    }
    /**
     * A name with no comma comes back unchanged. With commas it becomes a label plus a count:
     * "a,b,c" for "roomNum" splits into 3 parts and gives "户型(3)". An unknown key gives just
     * "(3)".
     */
    private fun getResultName(resultName: String, resultKey: String): String {
        if(!resultName.contains(",")){
            return resultName
        }
        val list=resultName.split(",")
        val result= when(resultKey){
            "totalPriceRange"->{
                "价格"
            }
            "areaRange"->{
                "面积"
            }
            "roomNum"->{
                "户型"
            }
            else->""
        }
        return result + "(${list.size})"
    }


}
