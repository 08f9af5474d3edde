package app.clip.ui;

public interface PointInterceptor {
   /**
    * Returns whether the point at x, y is intercepted.
    */
   boolean intercept(float x, float y);
}
