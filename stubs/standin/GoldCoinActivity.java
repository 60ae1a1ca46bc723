// Stands in for the maker's gold-coin purchase screen: the same unpaid billing stand-in.
package standin;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/act/gold_coin")
public class GoldCoinActivity extends ProductListActivity {
}
