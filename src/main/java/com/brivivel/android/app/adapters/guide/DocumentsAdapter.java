/*
 * Lists file items as document rows, each with a type icon, the file name, a readable size and a
 * click that downloads the file. The base adapter is given the document item layout, the immutable
 * list and the holder class. bindView passes each row to bindDocumentView, which is public and
 * static, so it can fill a document row without an adapter instance.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.List;

public class DocumentsAdapter extends ImmutableListCustomViewAdapter<FileItem, DocumentsAdapter.DocumentViewHolder> {

    private final Context mContext;

    public DocumentsAdapter(Context context, List<FileItem> items) {
        super(context, R.layout.adapter_item_document, items, DocumentViewHolder.class);
        mContext = context;
    }

    @Override
    protected void bindView(DocumentViewHolder vh, FileItem item, int pos, View recycledView,
                                                ViewGroup container) {
        // The position, the recycled view and the container are not needed, because every view is
        // set from the item alone.
        bindDocumentView(vh, item, mContext);
    }

    /**
     * Sets every view on each call, including clearing the icon and hiding the size, so a reused
     * row keeps nothing from the item it showed before.
     */
    public static void bindDocumentView(DocumentViewHolder vh, final FileItem item, final Context context) {
        // Extension checks ignore case. A name with any other extension shows no type icon.
        if(item.name.toLowerCase().endsWith(".pdf")) {
            // Each test matches the whole suffix including its dot, so a name ending in .docx does
            // not match the .doc test and falls through to the .docx branch.
            vh.icon.setImageResource(R.drawable.ic_pdf);
        } else if(item.name.toLowerCase().endsWith(".ppt")) {
            vh.icon.setImageResource(R.drawable.ic_ppt);
        } else if(item.name.toLowerCase().endsWith(".doc")) {
            vh.icon.setImageResource(R.drawable.ic_doc);
        } else if(item.name.toLowerCase().endsWith(".docx")) {
            vh.icon.setImageResource(R.drawable.ic_docx);
        } else if(item.name.toLowerCase().endsWith(".xls")) {
            vh.icon.setImageResource(R.drawable.ic_xls);
        } else if(item.name.toLowerCase().endsWith(".xlsx")) {
            vh.icon.setImageResource(R.drawable.ic_xlsx);
        } else if(item.name.toLowerCase().endsWith(".pptx")) {
            vh.icon.setImageResource(R.drawable.ic_pptx);
        } else {
            // Clearing the drawable removes any icon left over from the row's previous item.
            vh.icon.setImageDrawable(null);
        }

        vh.nameTextView.setText(item.name);

        // A size of zero or less hides the size text instead of showing a zero size. GONE also
        // frees the space the text took.
        if(item.size > 0) {
            vh.sizeTextView.setVisibility(View.VISIBLE);
            // formatFileSize scales the byte count to a unit such as KB or MB and formats it for
            // the context's locale.
            final String sizeText = Formatter.formatFileSize(context, item.size);
            vh.sizeTextView.setText(sizeText);
        } else {
            vh.sizeTextView.setVisibility(View.GONE);
        }

        // The whole row is the click target. The lambda captures this item and context, so each
        // rebind replaces it with a download of the new item.
        vh.rootView.setOnClickListener(view -> Utils.downloadFileItem(item, context));
    }

    /**
     * Views of a document row. The public no-argument constructor lets the adapter create it by
     * reflection; other screens create one and inject it into each row they bind themselves.
     */
    public static class DocumentViewHolder {
        /**
         * Set by the holder's ViewInjector when ButterKnife injects a row view into it.
         */
        ImageView icon;
        TextView nameTextView;
        TextView sizeTextView;
        View rootView;

        public DocumentViewHolder() {
        }
    }
}
