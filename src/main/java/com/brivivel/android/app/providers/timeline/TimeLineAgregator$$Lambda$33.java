/*
 * An RxJava Func1 that maps a SpeakersFeature to whatever the static
 * TimeLineAgregator.toSpeakerItems returns.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$33 implements Func1 {
    private static final TimeLineAgregator$$Lambda$33 instance = new TimeLineAgregator$$Lambda$33();

    private TimeLineAgregator$$Lambda$33() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toSpeakerItems((SpeakersFeature) obj);
    }
}
