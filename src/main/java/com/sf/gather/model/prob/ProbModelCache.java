/*
 * Gathers events into protobuf batches: fit decodes each event's text into a Message and appends
 * it to the batch builder, and closeOnce moves those messages into a fresh envelope from
 * eventMaker and returns them as one QueryModel. Both methods are synchronized because they share
 * batch and the inherited count and time fields.
 */
package com.sf.gather.model.prob;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sf.gather.QueryModelCache;
import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;

/**
 * Batches protobuf events: each event's Message goes into one Messages envelope, which is closed
 * after maxCount events or on request.
 */
public class ProbModelCache extends QueryModelCache {
    private final ProbEventMaker eventMaker;
    private MessageOuterClass.Messages.Builder batch;

    public ProbModelCache(String appId, ProbEventMaker eventMaker) {
        super(appId);
        this.eventMaker = eventMaker;
    }

    @Override
    public synchronized QueryModel closeOnce() {
        // With nothing gathered batch may be null; returning here keeps the build below from
        // failing.
        if (count == 0) {
            return null;
        }
        int batchCount = count;
        // Reset before building so the next fit starts a new batch.
        count = 0;
        MessageOuterClass.Messages.Builder messages = eventMaker.getBatchParam();
        messages.setEventId("batch");
        messages.setType("batch");
        messages.addAllProperties(batch.getPropertiesList());
        batch = null;
        DebugLoger.d(TAG, "build count=" + batchCount);
        return new QueryModel(appId, createTime, ProbEventMaker.encodeToStr(messages.build()),
                getHeader(), fromTime, toTime, batchCount);
    }

    @Override
    public synchronized QueryModel fit(EventEntity event, boolean forceClose) {
        MessageOuterClass.Message message;
        try {
            message = MessageOuterClass.Message.parseFrom(ProbEventMaker.decodeToBytes(event.data));
        } catch (InvalidProtocolBufferException e) {
            DebugLoger.e(TAG, "fit", e);
            // An event that won't parse is dropped, but a forced close still flushes what was
            // gathered.
            return forceClose ? closeOnce() : null;
        }
        if (count == 0) {
            createTime = System.currentTimeMillis();
            fromTime = event.createTime;
            batch = MessageOuterClass.Messages.newBuilder();
        }
        batch.addProperties(message);
        ++count;
        toTime = event.createTime;
        // With maxCount 3, the first two fits return null and the third returns the batch.
        if (count < maxCount && !forceClose) {
            return null;
        }
        return closeOnce();
    }
}
