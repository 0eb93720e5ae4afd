package app.rx;

import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

/**
 * Maps a Flowable of Upstream items to a Publisher of Downstream items.
 */
public interface Transformer2<Upstream, Downstream> {
    Publisher<Downstream> apply(Flowable<Upstream> preSource);
}
