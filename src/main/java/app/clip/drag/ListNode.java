package app.clip.drag;

/**
 * Doubly linked node holding one history item, with fields open to callers.
 */
public final class ListNode<T> {
   public T item;
   public ListNode<T> prev;
   public ListNode<T> next;
}
