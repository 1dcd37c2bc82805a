// Plain stand-in for MPAndroidChart's ChartData: the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> dataSets = new ArrayList<>();

    @SafeVarargs
    protected ChartData(T... sets) {
        if (sets != null) dataSets.addAll(Arrays.asList(sets));
    }

    public int getDataSetCount() { return dataSets.size(); }
    public T getDataSetByIndex(int index) { return index < 0 || index >= dataSets.size() ? null : dataSets.get(index); }
    public List<T> getDataSets() { return dataSets; }

    /** Ranges are computed when drawn, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int n = 0;
        for (T s : dataSets) n += s.getEntryCount();
        return n;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.min(m, s.getYMin());
        return m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.max(m, s.getYMax());
        return m;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.min(m, s.getXMin());
        return m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.max(m, s.getXMax());
        return m;
    }
}
