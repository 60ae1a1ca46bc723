// Stands in for the maker's billing screens (product list / membership purchase): nothing can be bought here.
package standin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/act/common_productList")
public class ProductListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 96, 48, 48);
        String title = getIntent().getStringExtra("title");
        String buyDesc = getIntent().getStringExtra("buyDesc");
        addText(root, title, 22);
        if (!TextUtils.isEmpty(buyDesc)) {
            addText(root, buyDesc, 16);
        }
        addText(root, "本演示环境不能购买", 16);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        root.addView(back);
        setContentView(root);
        if (title != null) {
            setTitle(title);
        }
    }

    private void addText(LinearLayout root, String text, int sp) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setPadding(0, 0, 0, 32);
        root.addView(tv);
    }
}
