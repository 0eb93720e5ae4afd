package app.core.client.event

/** Posted on the EventBus when new notices arrived for the signed-in rider. */
class NoticeEvent
