package app.pull;

/**
 * Pullable View
 * <p>
 * 提取出一个接口，当其他的View(如ListView，GridView...)使用这个库的时候，只需要实现这个接口即可
 */
public interface Pullable {
    /**
     * 判断是否可以下拉
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉
     */
    boolean canPullUp();
}
