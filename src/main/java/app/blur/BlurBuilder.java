package app.blur;

public interface BlurBuilder {

    /**
     * Every setter returns the builder so configuration calls can be chained.
     */
    BlurBuilder setForceCopy(boolean forceCopy);

    /** Supply the blur algorithm to use. */
    BlurBuilder setBlurAlgorithm(BlurEffect blurEffect);

    /**
     * A flag indicating whether the blurred view should be opaque.
     *
     * @param hasOpaqueBackground when {@code true} the blurred view is opaque.
     */
    BlurBuilder setOpaque(boolean hasOpaqueBackground);

    /**
     * Set the radius of the blur.
     */
    BlurBuilder setRadius(float radius);

}
