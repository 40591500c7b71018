/*
 * Supplies a cached-thread-pool executor and its shutdown, a fresh retry backoff policy, and a
 * collection whose concrete type is picked by the integer kind, which also picks a fixed toString
 * text. Constructors only set kind, so the collection type and printed text are decided at
 * construction or by later writes to the public field.
 */
package app.proto;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.lambda.Source;
import container.DefaultContainer;
import rpc.BackoffPolicy;
import rpc.SharedResource;
import rpc.ThreadFactories;

/** Shared helper object; what it creates and how it prints depends on {@link #kind}. */
public final class ExecutorProvider implements container.ContainerFactory, service.ServiceComponent ,SharedResource {

    public static ExecutorProvider instance;

    /** Selects the behaviour of {@link #createCollection()} and {@link #toString()}. */
    public int kind;

    /**
     * Defaults kind to 16, which matches no case in either switch, so this object yields a
     * DefaultContainer and the inherited toString.
     */
    public ExecutorProvider() {
        this(16);
    }

    public ExecutorProvider(int kind) {
        this.kind = kind;
    }

    public ExecutorProvider(int kind, int marker) {
        this.kind = kind;
    }

    /**
     * Goes through the two-argument constructor with kind 19; the owner argument is not stored.
     */
    public ExecutorProvider(Object owner) {
        this(19, 0);
    }

    /**
     * Goes through the two-argument constructor with kind 21; the source argument is not stored.
     */
    public ExecutorProvider(Source source) {
        this(21, 0);
    }

    @Override
    public final ExecutorService createExecutor() {
        // Each call builds a new pool that the caller owns and releases with shutdownExecutor.
        return Executors.newCachedThreadPool(ThreadFactories.newThreadFactory("grpc-default-executor-%d"));
    }

    /**
     * The argument must be an ExecutorService or the cast throws ClassCastException; shutdown lets
     * submitted tasks finish but accepts no new ones.
     */
    @Override
    public final void shutdownExecutor(Object executor) {
        ((ExecutorService) executor).shutdown();
    }


    /**
     * Each call returns a separate policy with its own Random, and durations are kept in
     * nanoseconds: 1 second becomes 1,000,000,000 and 2 minutes becomes 120,000,000,000.
     */
    public static BackoffPolicy createBackoffPolicy(){
        BackoffPolicy policy = new BackoffPolicy();
        policy.random = new Random();
        long INITIAL_BACKOFF = TimeUnit.SECONDS.toNanos(1);
        long MAX_BACKOFF = TimeUnit.MINUTES.toNanos(2);
        double MULTIPLIER = 1.6;
        double JITTER = 0.2;
        policy.maxBackoffNanos = MAX_BACKOFF;
        policy.multiplier = MULTIPLIER;
        policy.jitter = JITTER;
        policy.backoffNanos = INITIAL_BACKOFF;
        return policy;
    }



    @Override
    public final Object createCollection() {
        // Kinds 3 to 10 give four JDK sets or queues and four maps; any other kind, including the
        // constructor values 16, 19 and 21, falls back to a DefaultContainer, and each call
        // returns a new object.
        switch (kind) {
            case 3:
                return new TreeSet<>();
            case 4:
                return new LinkedHashSet<>();
            case 5:
                return new ArrayDeque<>();
            case 6:
                return new ArrayList<>();
            case 7:
                return new ConcurrentSkipListMap<>();
            case 8:
                return new ConcurrentHashMap<>();
            case 9:
                return new TreeMap<>();
            case 10:
                return new LinkedHashMap<>();
            default:
                return new DefaultContainer(true);
        }
    }


    @Override
    public final String toString() {
        // Only kinds 17 and 29 have fixed text; kind 29 prints the same prefix used for executor
        // thread names, while kind 16 prints the Object default.
        switch (kind) {
            case 17:
                return "service config is unused";
            case 29:
                return "grpc-default-executor";
            default:
                return super.toString();
        }
    }



}
