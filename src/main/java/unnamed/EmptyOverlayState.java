package unnamed;

/**
 * An OverlayState subclass that adds no fields or behaviour of its own.
 */
public final class EmptyOverlayState extends OverlayState {}
