/*
 * A reusable row that inflates view_item_solicitacao into itself and shows an optional icon, a
 * title and an editable text field. XML attributes are read once in the two-argument constructor
 * and applied through the same public setters that code can call later. The click state and the
 * click listener are mirrored onto the inner EditText, so taps on the field behave like taps on
 * the row.
 */
package com.lanvivik.ambev.trocatp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivik.ambev.trocatp.R;

public class SolicitacaoView extends FrameLayout {

    ImageView icon;
    TextView title;
    EditText content;
    Context context;

    public SolicitacaoView(Context context) {
        // Passing null attrs still inflates and binds the child views, but no styled attributes
        // are applied.
        this(context, null);
        this.context = context;
    }

    public SolicitacaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot set to true, the children are added directly under this FrameLayout,
        // which lets carregarViews find them.
        LayoutInflater.from(context).inflate(R.layout.view_item_solicitacao, this, true);
        carregarViews();

        if (attrs != null) {
            // The defaults are editable true, clickable false, and image 0, which hides the icon.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SolicitacaoView);
            String title = typedArray.getString(R.styleable.SolicitacaoView_titulo);
            String content = typedArray.getString(R.styleable.SolicitacaoView_conteudo);
            boolean editable = typedArray.getBoolean(R.styleable.SolicitacaoView_editavel, true);
            boolean clickeable = typedArray.getBoolean(R.styleable.SolicitacaoView_clicavel, false);
            int image = typedArray.getResourceId(R.styleable.SolicitacaoView_imagem, 0);

            // All values are copied into locals before the recycle call, because the TypedArray
            // must not be used after it.
            typedArray.recycle();
            setTitle(title);
            setContent(content);
            setEditable(editable);
            setImage(image);
            // With clicavel true, the field stays enabled but does not take focus on touch.
            setClickable(clickeable);
        }
    }

    private void carregarViews() {
        // These ids must exist in the inflated layout, otherwise the setters below fail on a null
        // view.
        title = findViewById(R.id.title);
        icon = findViewById(R.id.icon);
        content = findViewById(R.id.content);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitleColor(int colorTitle) {
        title.setTextColor(colorTitle);
    }

    public void setImage(int icon) {
        // The value 0 is what getResourceId returns when imagem is absent.
        if (icon != 0) {
            this.icon.setVisibility(VISIBLE);
            this.icon.setImageResource(icon);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            this.icon.setVisibility(INVISIBLE);
        }
    }

    public void setContent(String content) {
        this.content.setText(content);
    }

    public void setContentColor(int color) {
        this.content.setTextColor(color);
    }

    public String getContent() {
        return this.content.getText().toString();
    }

    public EditText getContentEdit() {
        return this.content;
    }

    public void setEditable(boolean isEditable) {
        this.content.setEnabled(isEditable);
        // Both editable and read-only fields get the same transparent background, so only the
        // enabled state differs.
        this.content.setBackgroundResource(R.color.transparent);
    }

    // A clickable view keeps the field from taking focus or long clicks
    @Override
    public void setClickable(boolean clickeable) {
        super.setClickable(clickeable);
        content.setFocusableInTouchMode(!clickeable);
        content.setLongClickable(!clickeable);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // The EditText handles its own touches, so it needs the listener too for a tap on the text
        // to reach it.
        content.setOnClickListener(l);
    }
}
