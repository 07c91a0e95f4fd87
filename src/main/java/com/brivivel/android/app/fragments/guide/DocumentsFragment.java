/*
 * Shows the file items passed in the arguments, sorted by name, and downloads the one the user
 * taps. newInstance stores the files as a parcelable list. onViewCreated reads and sorts them
 * before handing them to a DocumentsAdapter. onItemClick, wired by the view injector, passes the
 * tapped item to Utils.downloadFileItem.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivivel.android.app.adapters.guide.DocumentsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentsFragment extends BaseAppFragment {
    private static final String PARAM_FILES = "SpeakersInSessionFragment.PARAM_FILES";

    protected ListView listView;

    public static DocumentsFragment newInstance(List<FileItem> files) {
        Bundle bundle = new Bundle();
        // Copying into an ArrayList requires a non-null list. Items are stored as Parcelable and
        // read back as FileItem.
        bundle.putParcelableArrayList(PARAM_FILES, new ArrayList<Parcelable>(files));

        DocumentsFragment fragment = new DocumentsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_with_dividers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<FileItem> files = getArguments().getParcelableArrayList(PARAM_FILES);
        // The list read from the arguments is sorted in place. For example, names "b.pdf", null
        // and "A.doc" give keys "b.pdf", "" and "a.doc", and so order as null, "A.doc", "b.pdf".
        if(files != null) {
            // Sort by lower-cased name; a missing name sorts as empty
            Collections.sort(files, Utils.compareBy((item) -> Utils.nullSafe(() -> item.name.toLowerCase(), "")));
        }

        DocumentsAdapter adapter = new DocumentsAdapter(getActivity(), files);
        listView.setPadding(0, 0, 0, 0);
        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(Color.WHITE);
        listView.setAdapter(adapter);
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Reading the item through the adapter maps the position to the sorted order shown on
        // screen.
        FileItem file = (FileItem) parent.getAdapter().getItem(pos);
        Utils.downloadFileItem(file, getBaseActivity());
    }
}
