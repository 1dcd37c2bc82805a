/*
 * Shows a list of Baidu PoiInfo entries in a RecyclerView, marks one entry as selected, and
 * reports taps through two RxJava PublishSubjects rather than listener interfaces. When the
 * location type is 3, position 0 becomes an extra row of a second view type and every data row
 * moves down by one, so getItemCount, getItemViewType and onBindViewHolder must agree on that
 * offset. Callers replace the list or selection with setNewList, switch mode with setLocationType,
 * and subscribe through getOnItemClick and getNotShowClick; the setters redraw through
 * notifyDataSetChanged.
 */
package com.belvotec.android.nim.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.leo.magic.screen.ScreenAspect;

import com.baidu.mapapi.search.core.PoiInfo;
import com.belvotec.android.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class IMLocationAroundPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Join point description handed to ScreenAspect when onCreateViewHolder runs
    private static JoinPoint.StaticPart createViewHolderPart = null;

    private Context mContext;
    private List<PoiInfo> mkPoiInfoList;
    /**
     * Index into mkPoiInfoList of the checked entry, not an adapter position; any negative value
     * means no entry is marked.
     */
    private int selected = -1;
    private boolean isFirst = false;

    private PublishSubject<PoiInfo> onItemClick = PublishSubject.create();
    private PublishSubject<Object> notShowClick = PublishSubject.create();
    /**
     * Defaults to 0; only the value 3 changes the layout, by adding the leading row.
     */
    private int mLocationType;

    static {
        Factory factory = new Factory("IMLocationAroundPoiAdapter.java", IMLocationAroundPoiAdapter.class);
        // Built once when the class loads, so each onCreateViewHolder call only wraps its own
        // arguments into a join point.
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateViewHolder",
                        "com.belvotec.android.nim.location.adapter.IMLocationAroundPoiAdapter", "android.view.ViewGroup:int",
                        "parent:viewType", "", "androidx.recyclerview.widget.RecyclerView$ViewHolder"), 53);
    }

    public IMLocationAroundPoiAdapter(Context context, List<PoiInfo> pPoiInfoList) {
        this.mContext = context;
        mkPoiInfoList = pPoiInfoList;
    }

    /**
     * Replaces the list and the selection together; the list is stored by reference, not copied.
     */
    public void setNewList(List<PoiInfo> mkPoiInfoList, int selected) {
        this.mkPoiInfoList = mkPoiInfoList;
        this.selected = selected;
        this.notifyDataSetChanged();
        isFirst = true;
    }

    /**
     * Moves the check mark without touching the data; returns early while no list is set, since
     * getItemCount reports 0 then anyway.
     */
    public void setNewList(int selected) {
        if (mkPoiInfoList == null)
            return;
        this.selected = selected;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The aspect runs before inflation, receiving the parent and the boxed view type as
            // join point arguments.
            JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, parent, Conversions.intObject(viewType));
            ScreenAspect.aspectOf().around(point);
            // Type 0 is a POI row; any other value, which getItemViewType only produces as 1, gets
            // the not-show row.
            if (viewType == 0) {
                return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mapview_location_poi_lv_item_im, parent, false));
            } else {
                return new NotShowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mapview_location_poi_not_show, parent, false));
            }
        } catch (Throwable thrown) {
            // Throwables from the aspect or inflation pass through unchanged instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == 0) {
            RecordHolder viewHolder = (RecordHolder) holder;
            // Converts the adapter position to a list index: with type 3, position 1 maps to entry
            // 0 and position 5 to entry 4.
            if (mLocationType == 3) {
                i = i - 1;
            }
            // An address that is null, empty or only whitespace hides the view instead of leaving
            // a blank line; the name below follows the same rule.
            if (TextUtils.isEmpty(mkPoiInfoList.get(i).address)||TextUtils.isEmpty(mkPoiInfoList.get(i).address.trim())){
                viewHolder.tvMLIPoiAddress.setVisibility(View.GONE);
            }else {
                viewHolder.tvMLIPoiAddress.setVisibility(View.VISIBLE);
                viewHolder.tvMLIPoiAddress.setText(mkPoiInfoList.get(i).address);

            }

            if (TextUtils.isEmpty(mkPoiInfoList.get(i).name)||TextUtils.isEmpty(mkPoiInfoList.get(i).name.trim())){
                viewHolder.tvMLIPoiName.setVisibility(View.GONE);
            }else{
                viewHolder.tvMLIPoiName.setVisibility(View.VISIBLE);
                viewHolder.tvMLIPoiName.setText(mkPoiInfoList.get(i).name);

            }
            // Every branch sets both visibility and selected state because holders are recycled
            // and would otherwise keep another row's check mark.
            if (selected >= 0) {
                if (selected == i) {
                    viewHolder.ivMLISelected.setSelected(true);
                    viewHolder.ivMLISelected.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivMLISelected.setSelected(false);
                    viewHolder.ivMLISelected.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivMLISelected.setSelected(false);
                viewHolder.ivMLISelected.setVisibility(View.GONE);
            }
            // The lambda needs an effectively final copy since i was reassigned above; it captures
            // the list index, not the position.
            final int finalI = i;
            viewHolder.itemView.setOnClickListener(view -> {
                onItemClick.onNext(mkPoiInfoList.get(finalI));
            });
        }else {
            NotShowViewHolder viewHolder = (NotShowViewHolder) holder;
            // Each tap emits a fresh placeholder object; subscribers only learn that the row was
            // tapped.
            viewHolder.mLinNoLocation.setOnClickListener(view -> notShowClick.onNext(new Object()));
        }
    }

    @Override
    public int getItemCount() {
        if (mkPoiInfoList == null) {
            return 0;
        }
        // For type 3 with 4 entries the count is 5, position 0 being the extra row.
        if (mLocationType == 3) {
            //要加一个不显示我的位置
            return mkPoiInfoList.size() + 1;
        } else {
            return mkPoiInfoList.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (mLocationType == 3 && position == 0) {
            return 1;
        }
        return 0;
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows rather than POI entries.
        return position;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Holds one POI row's views, looked up once when the holder is created.
     */
    class RecordHolder extends RecyclerView.ViewHolder {

        TextView tvMLIPoiAddress;
        TextView tvMLIPoiName;
        ImageView ivMLISelected;
        RelativeLayout rlMLPIItem;

        public RecordHolder(View itemView) {
            super(itemView);
            tvMLIPoiAddress = itemView.findViewById(R.id.tvMLIPoiAddress);
            tvMLIPoiName = itemView.findViewById(R.id.tvMLIPoiName);
            ivMLISelected = itemView.findViewById(R.id.ivMLISelected);
            rlMLPIItem = itemView.findViewById(R.id.rlMLPIItem);
        }
    }

    class NotShowViewHolder extends RecyclerView.ViewHolder {
        View mLinNoLocation;

        public NotShowViewHolder(View itemView) {
            super(itemView);
            mLinNoLocation = itemView.findViewById(R.id.lin_no_location);
        }
    }

    /**
     * The same subject is returned on every call, so all subscribers share one stream of tapped
     * entries.
     */
    public PublishSubject<PoiInfo> getOnItemClick() {
        return onItemClick;
    }

    public PublishSubject<Object> getNotShowClick() {
        return notShowClick;
    }

    /**
     * Changing the type shifts every position, hence a full rebind rather than a targeted update.
     */
    public void setLocationType(int locationType) {
        this.mLocationType = locationType;
        notifyDataSetChanged();
    }
}
