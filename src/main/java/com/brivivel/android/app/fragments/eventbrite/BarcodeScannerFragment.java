package com.brivivel.android.app.fragments.eventbrite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.pro_show.R;

/**
 * Reads the barcode of a ticket with the device's barcode scanner app and returns it to the
 * screen that started this one, under PARAM_BARCODE. The screen has no view of its own.
 */
public class BarcodeScannerFragment extends BaseAppFragment {

    public static final String PARAM_BARCODE = "barcode";

    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    private static final int REQUEST_CODE_SCAN = 35;

    public static BarcodeScannerFragment newInstance() {
        return new BarcodeScannerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A re-created screen is already waiting for the scanner's result.
        if (savedInstanceState == null) {
            Intent scanIntent = new Intent(ACTION_SCAN);
            if (scanIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(scanIntent, REQUEST_CODE_SCAN);
            } else {
                // Without a scanner the screen closes as cancelled once the alert is dismissed.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert)
                        .setMessage(R.string.no_barcode_scanner)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
                alertDialog.setOnDismissListener(dialog -> closeFragment());
                alertDialog.show();
            }
        }
    }

    /**
     * A scan without a code counts as cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SCAN) {
            String barcode = data != null ? data.getStringExtra(EXTRA_SCAN_RESULT) : null;
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(barcode)) {
                Intent result = new Intent();
                result.putExtra(PARAM_BARCODE, barcode);
                getActivity().setResult(Activity.RESULT_OK, result);
            }
            getActivity().finish();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.scan_ticket);
    }
}
