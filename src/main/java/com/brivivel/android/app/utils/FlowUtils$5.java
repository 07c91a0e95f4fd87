package com.brivivel.android.app.utils;

import android.content.DialogInterface;

final class FlowUtils$5
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Cancel only closes the dialog; the profile screen is not opened.
        dialoginterface.dismiss();
    }
}
