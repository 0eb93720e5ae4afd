package cn.belvetec.appinit;

/**
 * Log output of the init framework.
 */
public interface ILog {
    void info(String tag, String msg);

    void warn(String tag, String msg);
}
