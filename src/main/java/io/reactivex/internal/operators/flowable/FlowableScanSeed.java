/*
 * Implements a seeded running fold over an upstream Flowable. Each subscription obtains a fresh
 * seed from seedSupplier, and a ScanSeedSubscriber then combines every upstream item with the
 * stored value through the accumulator. The subscriber keeps the running value in e, replaces it
 * on each item and clears it on error. A null seed or a null accumulator result becomes an error
 * instead of being passed on.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

/**
 * Emits the seed, then each accumulated value one step behind; the last value is
 * emitted on completion.
 *
 * @param <T> the source value type
 * @param <R> the accumulated value type
 */
@SuppressWarnings("serial")
public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {
  BiFunction<R, T, R> accumulator;

  Callable<R> seedSupplier;
  
  @SuppressWarnings("unchecked")
  @Override
  protected void subscribeActual(Subscriber<? super R> t) {
    R r;
    try {
      // The seed is requested once per subscriber, so subscribers never share a starting value; a
      // throw or a null seed reaches t as an error, and the source is never subscribed.
      r = ObjectHelper.requireNonNull(seedSupplier.call(), "The seed supplied is null");
    } catch (Throwable ex) {
      Exceptions.b(ex);
      EmptySubscription.error(ex, t);
      return;
    }
    
    source.c(new ScanSeedSubscriber<T, R>(t, accumulator, r));
  }
  
  static final class ScanSeedSubscriber<T, R> extends SinglePostCompleteSubscriber<T, R> {
    private static final long serialVersionUID = -1776795561228106469L;
    
    final BiFunction<R, T, R> accumulator;

    ScanSeedSubscriber(Subscriber<? super R> actual, BiFunction<R, T, R> accumulator, R seed) {
      super(actual);
      this.accumulator = accumulator;
      this.e = seed;
    }

    @Override
    public void e() {
      a(e);
    }
    
    @Override
    public void onError(Throwable t) {
      // Clearing e drops the last accumulated value, so nothing is left to hand on after an error.
      e = null;
      c.onError(t);
    }
    
    // Stores the new accumulated value and emits the previous one.
    @Override
    public void v(T t) {
      // With seed 0, a summing accumulator and items 1 then 2, the first call stores 1 and passes
      // 0 to c.v, and the second stores 3 and passes 1.
      R r = e;
      R next;
      try {
        next = ObjectHelper.requireNonNull(accumulator.apply(r, t), "The accumulator returned a null value");
      } catch (Throwable ex) {
        Exceptions.b(ex);
        d.cancel();
        onError(ex);
        return;
      }
      
      e = next;
      i++;
      c.v(r);
    }
  }

  protected FlowableScanSeed() {
    super(null);
  }
}
