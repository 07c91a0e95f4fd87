package com.brivivel.android.app.utils;

import android.content.DialogInterface;

final class FlowUtils$7
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Closing the dialog is the only effect.
        dialoginterface.dismiss();
    }
}
