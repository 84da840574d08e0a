package unnamed;

/**
 * 选项点击返回接口
 *
 */
public interface OptionSelectListener {
    /**
     * 选项点击返回
     *
     * @param option 选项
     */
    void onClick(int option);
}
