// Stands in for the RobotoTextView library's RobotoButton (a Button drawn in a Roboto typeface),
// which is not served: a plain Button in the platform font.
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoButton extends Button {

    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
