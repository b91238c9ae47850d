/*
 * Runs a chat-style help page where the user taps service categories, types questions or picks a
 * photo, and server replies are appended to a list shown by CustomerServiceAdapter. onPageLoad
 * fetches the category list. Each network call runs on its own thread, adds its parsed
 * CustomerServiceModel to modelList on the UI thread, and posts its result code through the
 * handler. The first load posts with what 2 and later calls with what 0. A bottom bar holding the
 * input, the emoji pager and a menu is swapped into the base layout. Touch dispatch, the emoji
 * toggle and clicks hide the other panels when one of the keyboard, emoji panel or menu is brought
 * up.
 */
package com.callalia.ikoyofuel.second.customerservice;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.CodecUtils;
import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.news.EmotionPagerAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.EmojiPatternUtils;
import com.callalia.ikoyofuel.util.EmojiUtils;
import com.callalia.ikoyofuel.imp.ServiceClassIdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线客服
 * 
 */
public class UserCustomerServiceActivity extends HHBaseImageActivity implements View.OnClickListener,
		TextWatcher, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	private TextView serviceButton;
	private ListView listView;
	private CustomerServiceAdapter adapter;
	private CheckBox emotionToggle;
	private ImageView emotionButton;
	private EditText inputText;
	private TextView sendButton;
	private RelativeLayout emotionPanel;
	private ViewPager emotionPager;
	private HHSelectCircleView pageIndicator;
	private LinearLayout menuPanel;
	/**
	 * Text of the last question. sendCurrentQuestion reads it, so it must be set before each call,
	 * to typed text, a category title or a photo path.
	 */
	private String currentQuestion = "";
	/**
	 * The adapter is built on this same list, so rows are added here and then announced with
	 * notifyDataSetChanged. Worker threads add to it only through runOnUiThread.
	 */
	private List<CustomerServiceModel> modelList = new ArrayList<>();
	/**
	 * Index of the emoji page on screen, set by the pager listener and used to pick the emoji name
	 * array in onItemClick.
	 */
	private int currentGroup = 0;

	private void sendCurrentQuestion() {
		// The question is copied into a final local before the thread starts, so a later change to
		// currentQuestion does not alter what is sent.
		final String question = currentQuestion;
		new Thread(new Runnable() {

			@Override
			public void run() {

				String result = ApiRequests.askCustomerService(question);
				int code = JsonUtils.getCode(result);
				// Only code 100 adds a reply row. Any other code skips parsing but still reaches
				// the handler, where it becomes a toast.
				if (100 == code) {
					CustomerServiceModel model = new CustomerServiceModel();
					JSONObject object;
					try {
						object = new JSONObject(result).getJSONObject("result");
						// Type "0" marks a server reply, as opposed to "1" for typed text and "2"
						// for a picked photo in this class.
						model.setContent_type("0");
						model.setWaiter_img(CodecUtils.decode(object.optString("waiter_img")));
						model.setWaiter_tel(CodecUtils.decode(object.optString("waiter_tel")));
						JSONArray jsonArray = object.optJSONArray("answers_list");
						ArrayList<CustomerServiceAnswer> answerList = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CustomerServiceAnswer answer = new CustomerServiceAnswer();
							answer.setClassId(CodecUtils.decode(jsonObject.optString("answers_id")));
							answer.setTitle(CodecUtils.decode(jsonObject.optString("answers_title")));
							answer.setUrl(CodecUtils.decode(jsonObject.optString("content_url")));
							answerList.add(answer);
						}
						model.setAnswers_list(answerList);
						// The list and adapter are touched only on the UI thread, and the model is
						// fully built before it is handed over.
						runOnUiThread(() -> { modelList.add(model); adapter.notifyDataSetChanged(); });
					} catch (JSONException e) {
					}
				}
				// Sent whether or not parsing succeeded; for code 100 the handler only refreshes
				// the list.
				Message msg = obtainMessage2();
				msg.what = 0;
				msg.arg1 = code;
				try {
					// The result message is delayed about 500 ms. If the sleep is interrupted, the
					// message is sent at once instead.
					Thread.sleep(500);
					sendHandlerMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					sendHandlerMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Follows the same flow as sendCurrentQuestion, but the answers come straight from the
	 * top-level "result" array and no phone number is read. The result message goes out without
	 * the 500 ms delay.
	 */
	private void loadAnswersByClass(final String classId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ApiRequests.getCustomerAnswersList(classId);
				int code = JsonUtils.getCode(result);
				if (100 == code) {
					JSONObject object;
					try {
						object = new JSONObject(result);
						JSONArray jsonArray = object.optJSONArray("result");
						ArrayList<CustomerServiceAnswer> answerList = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							CustomerServiceAnswer answer = new CustomerServiceAnswer();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							answer.setClassId(CodecUtils.decode(jsonObject.optString("answers_id")));
							answer.setTitle(CodecUtils.decode(jsonObject.optString("answers_title")));
							answer.setUrl(CodecUtils.decode(jsonObject.optString("content_url")));
							answerList.add(answer);
						}
						CustomerServiceModel model = new CustomerServiceModel();
						model.setContent_type("0");
						model.setWaiter_img(CodecUtils.decode(object.optString("waiter_img")));
						model.setAnswers_list(answerList);
						runOnUiThread(() -> { modelList.add(model); adapter.notifyDataSetChanged(); });
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				Message msg = obtainMessage2();
				msg.what = 0;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * Loads the category list shown first on the page. Its reply row carries a fixed greeting
	 * string and the categories, whose ids are later passed to loadAnswersByClass.
	 */
	private void loadServiceClasses() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ApiRequests.getCustomerAnswersClassList();
				int code = JsonUtils.getCode(result);
				if (100 == code) {
					CustomerServiceModel model = new CustomerServiceModel();
					JSONObject object;
					try {
						object = new JSONObject(result).optJSONObject("result");
						model.setContent_type("0");
						model.setContent(getString(R.string.service_message));
						model.setWaiter_img(CodecUtils.decode(object.optString("waiter_img")));
						model.setWaiter_tel(CodecUtils.decode(object.optString("waiter_tel")));
						JSONArray jsonArray = object.optJSONArray("answers_class_list");
						ArrayList<CustomerServiceAnswer> answerList = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CustomerServiceAnswer answer = new CustomerServiceAnswer();
							answer.setClassId(CodecUtils.decode(jsonObject.optString("answers_class_id")));
							answer.setTitle(CodecUtils.decode(jsonObject.optString("answers_class_name")));
							answerList.add(answer);
						}
						model.setAnswers_list(answerList);
						// Before the page has loaded there is no adapter yet; it is built on this list.
						runOnUiThread(() -> { modelList.add(model); if (adapter != null) adapter.notifyDataSetChanged(); });
					} catch (JSONException e) {
					}
				}
				Message msg = obtainMessage2();
				// What 2, unlike the what 0 of the other calls, lets only this first load drive
				// the page's load state: SUCCESS on 100, FAILED otherwise.
				msg.what = 2;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onPhotosSelected(ArrayList<String> paths) {
		// Only the first path is used, matching selectPhotos(1). A type "2" row shows the photo
		// locally, and the path itself then becomes the question sent to the server.
		String path = paths.get(0);
		CustomerServiceModel model = new CustomerServiceModel();
		model.setContent(path);
		model.setContent_type("2");
		modelList.add(model);
		adapter.notifyDataSetChanged();
		currentQuestion = path;
		sendCurrentQuestion();
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies above its top edge
	 * or exactly on a border line. Touches inside it, below it, or level with it to the left or
	 * right return false. For an input spanning y 800 to 900, a tap at y 300 returns true and a
	 * tap at y 950 returns false.
	 */
	public boolean isTouchOutsideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				if (event.getY() > bottom) {
					return false;
				}
				if (event.getY() > top && event.getY() < bottom && event.getX() < left) {
					return false;
				}
				if (event.getY() > top && event.getY() < bottom && event.getX() > right) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger-down is checked, so moves and lifts never close the panels.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// When this is true, the keyboard is hidden and both the emoji panel and the menu
			// close before the event goes on to the views.
			if (isTouchOutsideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getPageContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v is non-null here, because isTouchOutsideInput returns false for null.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				emotionToggle.setChecked(false);
				emotionPanel.setVisibility(View.GONE);
				menuPanel.setVisibility(View.GONE);
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	public void initListeners() {
		// These views are bound in initValues, so initValues must already have run or these calls
		// hit null fields.
		serviceButton.setOnClickListener(this);
		inputText.setOnClickListener(this);
		emotionToggle.setOnCheckedChangeListener(this);
		emotionButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputText.addTextChangedListener(this);
		emotionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				pageIndicator.setSelectPosition(arg0);
				currentGroup = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.customer_common_question);
		return false;
	}

	@Override
	public void initValues() {
		// The callback turns a tapped category into a user row carrying its title, then loads that
		// category's answers by id.
		adapter = new CustomerServiceAdapter(getPageContext(), modelList, new ServiceClassIdListener() {

			@Override
			public void onServiceClassClick(String serviceTitle, String serviceId) {
				currentQuestion = serviceTitle;
				CustomerServiceModel model = new CustomerServiceModel();
				model.setContent_type("1");
				model.setContent(currentQuestion);
				modelList.add(model);
				adapter.notifyDataSetChanged();
				// 加载类别对应的问答
				loadAnswersByClass(serviceId);
			}
		});
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		// The input bar is inflated from its own layout and replaces whatever the base bottom
		// layout held. All input-bar fields are bound from it here.
		View view = View.inflate(getPageContext(), R.layout.customer_service_content, null);
		emotionToggle = findView(view, R.id.cb_cs_emotion);
		emotionButton = findView(view, R.id.iv_cs_emotion);
		inputText = findView(view, R.id.et_cs_input);
		sendButton = findView(view, R.id.tv_cs_send);
		emotionPanel = findView(view, R.id.rl_cs_emotion);
		emotionPager = findView(view, R.id.vp_cs_emotion);
		pageIndicator = findView(view, R.id.sc_cs_page);
		menuPanel = findView(view, R.id.ll_cs_menu);
		serviceButton = findView(view, R.id.tv_cs_service);
		// 设置表情布局
		emotionPager.setAdapter(new EmotionPagerAdapter(this));
		// The indicator is given 5 positions, and onPageSelected moves its selection to the page
		// index.
		pageIndicator.setCount(5);
		getBottomLayout().removeAllViews();
		getBottomLayout().addView(view);
	}

	@Override
	public View initView() {
		View v = View.inflate(getPageContext(), R.layout.activity_user_customer_service, null);
		listView = findView(v, R.id.lv_cs);
		return v;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getPageContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The emoji panel is not shown here directly. A worker thread waits about 150 ms and
			// posts what 1, and processHandlerMsg then shows the panel with its slide-in animation
			// and hides the menu.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(150);
						sendMessageWhat(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
						sendMessageWhat(1);
					}
				}
			}).start();
		} else {
			// Unchecking only hides the panel; the keyboard is not brought back.
			emotionToggle.setChecked(false);
			emotionPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_cs_input:
			emotionPanel.setVisibility(View.GONE);
			menuPanel.setVisibility(View.GONE);
			emotionToggle.setChecked(false);
			break;
		case R.id.iv_cs_emotion:
			// This button toggles the menu panel, not the emoji panel. Opening the menu also hides
			// the keyboard, closes the emoji panel and unchecks the toggle.
			if (menuPanel.getVisibility() == View.GONE) {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getPageContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
				emotionPanel.setVisibility(View.GONE);
				emotionToggle.setChecked(false);
				// 显示菜单
				menuPanel.setVisibility(View.VISIBLE);
			} else {
				menuPanel.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_cs_send:
			currentQuestion = inputText.getText().toString().trim();
			// Trimmed text made only of spaces leaves nothing to send, so the click does nothing.
			if (TextUtils.isEmpty(currentQuestion)) {
				return;
			}
			CustomerServiceModel model = new CustomerServiceModel();
			model.setContent_type("1");
			model.setContent(currentQuestion);
			modelList.add(model);
			adapter.notifyDataSetChanged();
			// The field is cleared after the row is added and before the request, which reads
			// currentQuestion rather than the field.
			inputText.setText("");
			sendCurrentQuestion();
			break;
		case R.id.tv_cs_service:
			// Opens the photo picker for one image; the result arrives in onPhotosSelected.
			selectPhotos(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Used only to test for emptiness. The deletion below works on the untrimmed text up to
		// the cursor.
		String imgChar = inputText.getText().toString().trim();
		if (position == 20) {// 删除文字或者表情
			if (!TextUtils.isEmpty(imgChar)) {
				int selectionCursor = inputText.getSelectionStart();
				// 光标在开头时没有可删除的内容
				if (selectionCursor <= 0) {
					return;
				}
				// Example: for text "ab[xy]" with the cursor at 6, body is "ab[xy]" and lastIndex
				// is 2. If "[xy]" matches an emoji pattern, characters 2 to 6 are removed
				// together; otherwise only the character at index 5 is removed.
				String body = inputText.getText().toString().substring(0, selectionCursor);
				int lastIndex = body.lastIndexOf("[");// 判断最后一个表情的起始位置
				if (lastIndex != -1) {
					CharSequence endStr = body.subSequence(lastIndex, selectionCursor);
					if (EmojiPatternUtils.containsEmoji(endStr))
						// 当最后的[xxx]能和表情匹配时,就将这一堆都删除掉
						inputText.getEditableText().delete(lastIndex, selectionCursor);
					else
						// 如果不能匹配，说明是正常的字符串，则和正常一样，删除一个
						inputText.getEditableText().delete(body.length() - 1, selectionCursor);
				} else
					// 如果找不到，说明也是正常的字符串，则和正常一样，删除一个
					inputText.getEditableText().delete(body.length() - 1, selectionCursor);
			}
		} else {

			// The name array is chosen by the current pager page, and the tapped position indexes
			// into it, so the position must lie within that page's array.
			String[] emoji = getResources().getStringArray(EmojiUtils.emojiNameArrays[currentGroup]);
			String path = emoji[position];
			LogUtils.log("mtj", "path== " + path);
			int cursor = inputText.getSelectionStart();
			// The emoji name is inserted at the cursor as plain text, then the whole trimmed input
			// is passed to EmojiUtils.setEmojiText.
			inputText.getText().insert(cursor, path);
			EmojiUtils.setEmojiText(inputText, inputText.getText().toString().trim());
		}
	}

	@Override
	public void onPageLoad() {
		loadServiceClasses();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case 100:
				// 加载成功
				adapter.notifyDataSetChanged();
				break;
			// 10001 is handled the same as -1: both are shown as a connection problem.
			case 10001:
			case -1:
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.server_connection_exception);
				break;
			default:
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.gettintg_data_wrong);
				break;
			}
			break;
		case 1:
			// 设置动画
			Animation animation = AnimationUtils.loadAnimation(getPageContext(), R.anim.push_bottom_in);
			// The animation is attached before the panel becomes visible, so it plays as the panel
			// appears.
			emotionPanel.setAnimation(animation);
			menuPanel.setVisibility(View.GONE);
			emotionPanel.setVisibility(View.VISIBLE);
			break;
		case 2:
			switch (msg.arg1) {
			case 100:
				// 加载成功
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This TextWatcher is registered on the input in initListeners, but all three callbacks are
	 * empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
