package app.rx;

import org.reactivestreams.Publisher;

/**
 * Maps a Source of Upstream items to a Publisher of Downstream items.
 */
public interface Transformer2<Upstream, Downstream> {
    Publisher<Downstream> apply(Source<Upstream> preSource);
}
