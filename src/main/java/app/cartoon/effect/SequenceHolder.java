/*
 * Mutable holder exposing a single public long field, named sequence.
 */
package app.cartoon.effect;

public final class SequenceHolder{
    public long sequence;
}
