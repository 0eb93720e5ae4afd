/*
 * Interceptor step that speaks a text repeatCount times through a TextToSpeech engine supplied by
 * the caller, then returns false so the chain continues.
 */
package com.sf.trtms.lib.push.interceptor;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

public class TtsInterceptor extends AbsInterceptor {

    private TextToSpeech tts;
    private String msg;
    private int repeatCount;

    public TtsInterceptor(Context context, TextToSpeech tts, String msg){
        this(context, tts, msg, 1);
    }

    public TtsInterceptor(Context context, TextToSpeech tts, String msg, int repeatCount){
        super(context);
        this.tts = tts;
        this.msg = msg;
        this.repeatCount = repeatCount;
    }

    @Override
    public boolean processMessage() {
        // A null engine, an empty text, or a repeat count of zero or less speaks nothing.
        if (tts != null && !TextUtils.isEmpty(msg)){
            for (int i = 0; i < repeatCount; i++) {
                // QUEUE_ADD queues each repetition behind speech already playing instead of
                // cutting it off. Below Lollipop only the older three-argument speak exists.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
                    tts.speak(msg, TextToSpeech.QUEUE_ADD, null);
                } else {
                    tts.speak(msg, TextToSpeech.QUEUE_ADD, null, null);
                }
            }
        }
        return false;
    }
}
