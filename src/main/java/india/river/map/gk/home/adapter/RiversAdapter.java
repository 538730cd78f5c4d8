/*
 * Renders a mixed list of map cards, labels, captions and quiz sets, picking a row layout from
 * each item's class. The list passed in is kept as the same object, so the caller can index it
 * with the positions this adapter reports. Taps on a quiz row, or on either half of a map card
 * row, call listener.onViewEvent with the bound position and type 0, or type 1 for the second map
 * card; label and caption rows take no taps. Each holder keeps the position from its last bind, so
 * its click handlers report the row it currently shows.
 */
package india.river.map.gk.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import india.river.map.gk.R;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.data.Caption;
import india.river.map.gk.data.Label;
import india.river.map.gk.data.MapCard;
import india.river.map.gk.data.QuizSet;
import india.river.map.gk.listener.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class RiversAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; an item of any other class, null included, gets -1 from getItemViewType.
     */
    private final int TYPE_QUIZ = 3;
    private final int TYPE_MAP = 1;
    private final int TYPE_LEVEL_ONE = 2;
    private final int TYPE_LEVEL_TWO = 4;
    private List<Object> items;
    private ViewEventListener listener;

    public RiversAdapter(List<Object> items) {
        // Null becomes an empty list; any other list is held as is, without copying.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof QuizSet) {
            return TYPE_QUIZ;
        } else if (items.get(position) instanceof MapCard) {
            return TYPE_MAP;
        } else if (items.get(position) instanceof Label) {
            return TYPE_LEVEL_ONE;
        } else if (items.get(position) instanceof Caption) {
            return TYPE_LEVEL_TWO;
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_LEVEL_ONE:
                view = layoutInflater.inflate(R.layout.row_level_info, parent, false);
                return new LevelOneHolder(view);
            case TYPE_LEVEL_TWO:
                view = layoutInflater.inflate(R.layout.row_level_info_type_two, parent, false);
                return new LevelTwoHolder(view);
            case TYPE_MAP:
                view = layoutInflater.inflate(R.layout.row_map_and_info, parent, false);
                return new MapCardHolder(view);
            // Both TYPE_QUIZ and -1 reach this branch and get the quiz layout.
            default:
                view = layoutInflater.inflate(R.layout.row_quiz, parent, false);
                return new QuizHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The case is chosen by the holder's own type, which matches getItemViewType for this
        // position; a -1 row gets a quiz holder but is left unbound.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_ONE:
                LevelOneHolder levelOneHolder = (LevelOneHolder) holder;
                Label label = (Label) items.get(position);
                levelOneHolder.bind(label, position);
                break;
            case TYPE_LEVEL_TWO:
                LevelTwoHolder levelTwoHolder = (LevelTwoHolder) holder;
                Caption caption = (Caption) items.get(position);
                levelTwoHolder.bind(caption, position);

                break;
            case TYPE_MAP:
                MapCardHolder mapCardHolder = (MapCardHolder) holder;
                MapCard mapCard = (MapCard) items.get(position);
                mapCardHolder.bind(mapCard, position);
                break;
            case TYPE_QUIZ:
                QuizHolder quizHolder = (QuizHolder) holder;
                QuizSet quizSet = (QuizSet) items.get(position);
                quizHolder.bind(quizSet, position);
            default:
                //do nothing
                break;
        }

    }

    public void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    public class QuizHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView countView;
        private int position;

        public QuizHolder(View view) {
            super(view);
            // position is read at click time, so the click reports the row this holder was last
            // bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onViewEvent(v, position, 0);
                }
            });
            titleView = (TextView) view.findViewById(R.id.tv_quiz_title);
            countView = (TextView) view.findViewById(R.id.tv_no_of_solved_ques);
        }

        /**
         * Before any attempt, the total is shown on the neutral circle. After that it shows
         * correct/tried, red when correct is at most a third of tried: 3 of 9 gives 9 <= 9, red; 4
         * of 9 gives 12 > 9, green.
         */
        private void showSolvedCount(int total, int tried, int correct) {
            if (tried == 0) {
                countView.setText(String.valueOf(total));
                countView.setBackgroundResource(R.drawable.cirlce_empty_body);
            } else {
                countView.setBackgroundResource(correct * 3 <= tried ? R.drawable.cirlce_empty_body_red : R.drawable.cirlce_empty_body_green);
                countView.setText(correct + "/" + tried);
            }
        }

        public void bind(QuizSet quizSet, int position) {
            this.position = position;
            setTitle(quizSet.getTitle());
            // tried is wrong plus correct answers.
            showSolvedCount(quizSet.getTotalQuestion(), quizSet.getWrongSolved() + quizSet.getCorrectlySolved(), quizSet.getCorrectlySolved());

        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    public class LevelTwoHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View dividerView;
        private int position;

        public LevelTwoHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title_level_info_type_two);
            dividerView = view.findViewById(R.id.view_vertical_line);
        }

        /**
         * Empty text clears the title, so a recycled row shows none left over.
         */
        private void setTitle(String text) {
            if (!TextUtils.isEmpty(text)) {
                titleView.setText(text);
            } else {
                titleView.setText("");
            }
        }

        public void bind(Caption caption, int position) {
            this.position = position;
            setTitle(caption.getText());
        }
    }

    public class LevelOneHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView titleView;
        private FrameLayout titleContainer;
        private TextView halfRectView;
        private int position;

        /**
         * itemView here shadows ViewHolder's own field but holds the same view passed to the
         * constructor.
         */
        public LevelOneHolder(View view) {
            super(view);
            this.itemView = view;
            titleView = (TextView) view.findViewById(R.id.tv_level_info_type_one_title);
            titleContainer = (FrameLayout) view.findViewById(R.id.fl_vertical_line_with_title);
            halfRectView = (TextView) view.findViewById(R.id.tv_half_rect_upward);
        }

        /**
         * Empty text hides the whole title container rather than only clearing the text, as for
         * the blank Label in RiversFragment's list; a later bind with text shows it again.
         */
        private void setTitle(String text) {
            if (!TextUtils.isEmpty(text)) {
                titleContainer.setVisibility(View.VISIBLE);
                titleView.setText(text);
            } else {
                titleContainer.setVisibility(View.GONE);
            }
        }

        public void bind(Label label, int position) {
            this.position = position;
            setTitle(label.getText());
        }

    }

    public class MapCardHolder extends RecyclerView.ViewHolder {
        private LinearLayout firstCard;
        private LinearLayout secondCard;
        private TextView firstTitle;
        private TextView secondTitle;
        private ImageView firstImage;
        private ImageView secondImage;
        private int position;

        /**
         * Both cards use the same child ids, so titles and images are looked up inside each card
         * rather than in the whole row.
         */
        public MapCardHolder(View view) {
            super(view);
            firstCard = (LinearLayout) view.findViewById(R.id.first_map_card);
            secondCard = (LinearLayout) view.findViewById(R.id.second_map_card);
            firstTitle = (TextView) firstCard.findViewById(R.id.tv_map_card_title);
            secondTitle = (TextView) secondCard.findViewById(R.id.tv_map_card_title);
            firstImage = (ImageView) firstCard.findViewById(R.id.iv_map_card);
            secondImage = (ImageView) secondCard.findViewById(R.id.iv_map_card);

            // The first card reports type 0 and the second type 1; RiversFragment opens the map
            // for 0 and the info page for 1.
            firstCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onViewEvent(v, position, 0);
                }
            });

            secondCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onViewEvent(v, position, 1);
                }
            });
        }

        public void bind(MapCard mapCard, int position) {
            this.position = position;
            // A zero icon or an empty text keeps what the layout, or a recycled row, already shows.
            if (mapCard.getMapIcon() != 0) {
                firstImage.setImageDrawable(ResourceHelper.getInstance().getDrawable(mapCard.getMapIcon()));
            }
            if (mapCard.getInfoIcon() != 0) {
                secondImage.setImageDrawable(ResourceHelper.getInstance().getDrawable(mapCard.getInfoIcon()));
            }
            if (!TextUtils.isEmpty(mapCard.getName())) {
                firstTitle.setText(mapCard.getName());
            }
            if (!TextUtils.isEmpty(mapCard.getDescription())) {
                secondTitle.setText(mapCard.getDescription());
            }
        }
    }

}
