package enums;

/**
 * Kinds of goods a user can buy, with the goods-type number the server and the pay page use
 * (PayDetailActivity: 1 membership, 2 study plan, 3 system course, 4 video, 5 live, 6 paper,
 * 7 daily practice, 8 live package).
 */
public enum GoodsType {
    Video(4),
    Live(5),
    DailyPractice(7);

    private final int value;

    GoodsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
