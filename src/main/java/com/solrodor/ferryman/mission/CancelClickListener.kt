/*
 * Shared dialog button listener that only dismisses the clicked dialog.
 */
package com.solrodor.ferryman.mission

import android.content.DialogInterface

val CancelClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
