/*
 * Adapter that renders requests as rows with code, opening and forecast date and time, and a
 * status icon. Each timestamp string is split at its first space into a date part and a time part.
 * The backing list may start null. addSolicitacoes creates or extends it, and clearSolicitacoes
 * empties it, so the fragment drives paging through these two. A click on a REPROVADA row that has
 * a solution toggles its comment panel, and every click is then forwarded to the listener. The
 * last row gets a bottom-corner background and every other row a center one.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.status;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.solicitacao.Solicitacao;
import com.lanvivik.ambev.trocatp.bean.solicitacao.StatusSolicitacao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SolicitacoesStatusAdapter extends RecyclerView.Adapter<SolicitacoesStatusAdapter.ViewHolder> {

    /**
     * Either null, the list given to the constructor, or a list created by the first
     * addSolicitacoes. A null list counts as zero rows.
     */
    private List<Solicitacao> solicitacoes;
    private Context context;

    private OnSolicitacaoClickListener onSolicitacaoClickListener;

    public OnSolicitacaoClickListener getOnSolicitacaoClickListener() {
        return onSolicitacaoClickListener;
    }

    public void setOnSolicitacaoClickListener(OnSolicitacaoClickListener onSolicitacaoClickListener) {
        this.onSolicitacaoClickListener = onSolicitacaoClickListener;
    }

    public SolicitacoesStatusAdapter(Context context) {
        // Starts with no list, so addSolicitacoes creates one on its first call.
        this(context, null);
    }

    /**
     * The list passed in is kept as is, not copied. addSolicitacoes and clearSolicitacoes
     * modify it in place.
     */
    public SolicitacoesStatusAdapter(Context context, List<Solicitacao> solicitacoes) {
        this.context = context;
        this.solicitacoes = solicitacoes;
    }

    @Override
    public SolicitacoesStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_solicitacao_status, group, false);
        return new ViewHolder(itemView);
    }

    /**
     * Returns the part after the first space, so "A B" gives "B". The input must be non-null and
     * contain a space, or the index 1 lookup fails.
     */
    private String retornaHora(String data) {
        return StringUtils.defaultString((data.split(" ")[1]));
    }

    /**
     * Returns the part before the first space. A string with no space comes back whole.
     */
    private String retornaData(String data) {
        return StringUtils.defaultString((data.split(" ")[0]));
    }

    @Override
    public void onBindViewHolder(SolicitacoesStatusAdapter.ViewHolder viewHolder, int i) {
        Solicitacao solicitacao = solicitacoes.get(i);
        viewHolder.number.setText(solicitacao.getCodigo());
        viewHolder.abertura.setText(retornaData(solicitacao.getDataSolicitacao()));
        viewHolder.aberturaHora.setText(retornaHora(solicitacao.getDataSolicitacao()));
        viewHolder.previsao.setText(retornaData(solicitacao.getDataPrevisao()));
        viewHolder.previsaoHora.setText(retornaHora(solicitacao.getDataPrevisao()));
        // A null status hides the status icon but keeps its space in the layout.
        if (solicitacao.getStatusSolicitacao() != null) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            // Except for the null case, every branch sets layoutComentario to GONE, so a rebind
            // always closes a comment the user had opened.
            switch (solicitacao.getStatusSolicitacao()) {
                case CONCLUIDA:
                    viewHolder.statusIcon.setImageResource(R.drawable.ic_status_concluse);
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.layoutComentario.setVisibility(View.GONE);
                    break;
                case PENDENTE:
                    viewHolder.statusIcon.setImageResource(R.drawable.ic_status_pending);
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.layoutComentario.setVisibility(View.GONE);
                    break;
                case REPROVADA:
                    viewHolder.statusIcon.setImageResource(R.drawable.ic_status_reproved);
                    // The solution text is filled in and the info icon shown, but the panel stays
                    // closed until the row is clicked.
                    if (solicitacao.getSolucao() != null) {
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        viewHolder.icon.setImageResource(R.drawable.ic_info);
                        viewHolder.layoutComentario.setVisibility(View.GONE);
                        viewHolder.comentario.setText(solicitacao.getSolucao());
                    } else {
                        viewHolder.icon.setVisibility(View.GONE);
                        viewHolder.layoutComentario.setVisibility(View.GONE);
                    }
                    break;
                case ERRO:
                    viewHolder.statusIcon.setImageResource(R.drawable.ic_status_error);
                    // The arrow appears only on ERRO rows, which are the rows the fragment offers
                    // to resend.
                    viewHolder.icon.setImageResource(R.drawable.ic_arrow_right);
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    viewHolder.layoutComentario.setVisibility(View.GONE);
                    break;
                case ERRO_PROCESSAMENTO:
                    viewHolder.statusIcon.setImageResource(R.drawable.ic_status_error);
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.layoutComentario.setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.statusIcon.setVisibility(View.INVISIBLE);
        }
        // Which row is last depends on the current size. After an append, the fragment's
        // notifyDataSetChanged rebinds the former last row so it gets the center shape.
        if (i == solicitacoes.size() - 1)
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shape_corner_bottom);
        else
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shape_corner_center);
    }

    @Override
    public int getItemCount() {
        return solicitacoes != null ? solicitacoes.size() : 0;
    }

    /**
     * True when the list is null or has no items.
     */
    public boolean emptyList() {
        return getItemCount() == 0;
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged. The argument must
     * not be null, or addAll throws.
     */
    public void addSolicitacoes(List<Solicitacao> list) {
        if(this.solicitacoes == null){
            this.solicitacoes = new ArrayList<>();
        }
        this.solicitacoes.addAll(list);
    }

    public void clearSolicitacoes() {
        // Notifies only when a list exists. With none, there is nothing to clear.
        if (solicitacoes != null) {
            solicitacoes.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Finds each child view once per inflated row and handles clicks for the whole row.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView statusIcon;
        ImageView icon;
        TextView number;
        TextView abertura;
        TextView aberturaHora;
        TextView previsao;
        TextView previsaoHora;
        ViewGroup rootLayout;
        ViewGroup layoutComentario;
        TextView comentario;

        public ViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            icon = itemView.findViewById(R.id.icon);
            number = itemView.findViewById(R.id.number);
            abertura = itemView.findViewById(R.id.abertura);
            aberturaHora = itemView.findViewById(R.id.aberturaHora);
            previsao = itemView.findViewById(R.id.previsao);
            previsaoHora = itemView.findViewById(R.id.previsaoHora);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            layoutComentario = itemView.findViewById(R.id.layoutComentario);
            comentario = itemView.findViewById(R.id.comentario);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition indexes the current list. The comment panel toggles only for
            // REPROVADA rows with a solution, matching the rows where the bind filled in the text.
            Solicitacao solicitacao = solicitacoes.get(getLayoutPosition());
            if (solicitacao.getSolucao() != null && solicitacao.getStatusSolicitacao() == StatusSolicitacao.REPROVADA) {
                if (layoutComentario.getVisibility() == View.VISIBLE) {
                    layoutComentario.setVisibility(View.GONE);
                } else {
                    layoutComentario.setVisibility(View.VISIBLE);
                }
            }
            // The listener is optional. The fragment sets itself as the listener and acts only on
            // ERRO rows.
            if (onSolicitacaoClickListener != null)
                onSolicitacaoClickListener.onSolicitacaoClick(solicitacao, getLayoutPosition());
        }
    }

    /**
     * Receives the clicked request and its layout position.
     */
    public interface OnSolicitacaoClickListener {
        void onSolicitacaoClick(Solicitacao solicitacao, int position);
    }
}
