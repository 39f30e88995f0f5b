/*
 * Acts as a data-binding mapper that declares no layouts of its own. It lists the base adapters
 * mapper as its only dependency, names BR id 0 as "_all", and resolves layout tags through an
 * empty table, so every tag lookup returns 0.
 */
package com.cyvaren;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Meant to map layout codes to a flag; the static block leaves it empty, so get returns the
     * default 0 for every code and neither tag check below can throw.
     */
    private static final SparseIntArray tagRequired;
    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public String convertBrIdToString(int code) {
        // Only code 0 is stored, so SparseArray.get returns null for any other code.
        return BrNameLookup.names.get(code);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int code) {        
        if (tagRequired.get(code) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int code) {
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequired.get(code) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.idMap.get(tag);
        // A tag missing from the empty map returns 0, the same as a null tag.
        if (tmpVal == null) {
            return 0;
        }else {
            return tmpVal;
        }
    }

    private static abstract class LayoutIdLookup {
        private static final HashMap<String, Integer> idMap;
        static {
            idMap = new HashMap<>(0);
        }

    }
    private static abstract class BrNameLookup {
        private static final SparseArray<String> names;
        static {
            names = new SparseArray<>(1);
            names.put(0, "_all");
        }

    }
    static {
        tagRequired = new SparseIntArray(0);
    }
}
