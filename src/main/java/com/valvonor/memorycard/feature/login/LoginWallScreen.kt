/*
 * Draws the login wall, driven by the view model's ui state (loading, weChatEnabled,
 * sessionExpired, agreed, message). A weighted hero column sits above a bottom action area, so the
 * hero absorbs any spare height. Login clicks and agreement toggles go to the model. The phone
 * entry hands the onPhoneLogin callback to model.onPhoneLoginClick instead of calling it directly.
 * Which policy to read is local saveable state, shown through a PolicySheet emitted after the main
 * Box.
 */
package com.valvonor.memorycard.feature.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.PolicyKind
import com.valvonor.memorycard.core.designsystem.warmDotBackground
import com.valvonor.memorycard.core.designsystem.components.PolicySheet

/**
 * Container colour of the WeChat button when weChatEnabled is true, and the colour of its shadow.
 */
private val WeChatGreen = Color(0xFF07C160)
/**
 * Container colour used when weChatEnabled is false; the shadow elevation also drops to 0dp in
 * that case.
 */
private val WeChatGrey = Color(0xFFAAB2AC)

@Composable
fun LoginWallScreen(
    model: LoginViewModel = hiltViewModel(),
    onPhoneLogin: () -> Unit = {},
) {
    // Reads the model's ui flow with lifecycle awareness; each new value recomposes every branch
    // below that reads state.
    val state by model.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    // 当前打开阅读的条款；null 表示关闭。
    var policy by rememberSaveable { mutableStateOf<PolicyKind?>(null) }

    // The PolicySheet call comes after this Box, so it is emitted after all login content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .warmDotBackground(),
        contentAlignment = Alignment.TopStart,
    ) {
        // systemBarsPadding keeps both columns clear of the status and navigation bars; the
        // horizontal padding is shared by the hero and the action area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = ValvonorSpacing.xxl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this column only the height left after the bottom action area is
            // measured, so the buttons keep their natural height at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The weights 62, 52 and 44 split the hero column's free height in that ratio. For
                // example, 316dp of free space gives 124dp above the icon, 104dp before the card
                // fan and 88dp below it.
                Spacer(modifier = Modifier.weight(62f))
                LoginHeroIcon()
                Spacer(modifier = Modifier.height(ValvonorSpacing.xl))
                HighlightedTitle(text = "溪语记忆卡")
                Spacer(modifier = Modifier.height(ValvonorSpacing.l))
                Text(
                    text = "聚点滴成溪语，凝瞬间为永恒！",
                    color = colors.inkSoft,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.5.sp,
                )
                Spacer(modifier = Modifier.weight(52f))
                LoginCardFan()
                Spacer(modifier = Modifier.weight(44f))
            }

            // 底部登录操作区。
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ValvonorSpacing.xl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 会话过期时显示提示，说明本机学习数据仍在。
                if (state.sessionExpired) {
                    // Shown only while state.sessionExpired is true; the test tag lets UI tests
                    // find this notice.
                    Text(
                        text = "登录已过期，请重新登录。你的学习数据仍在本机，登录后照常继续。",
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("session_expired_notice"),
                        color = colors.inkSoft,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                    )
                    // Gap shown only together with the notice, so without it the login button
                    // moves up.
                    Spacer(modifier = Modifier.height(ValvonorSpacing.l))
                }
                // One shape is used by both buttons and by the shadow, so the shadow outline
                // matches the rounded corners.
                val buttonShape = RoundedCornerShape(16.dp)
                // 微信一键登录：可用时绿底、不可用时灰底；加载中显示转圈。
                Button(
                    onClick = { model.onLoginClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .shadow(
                            elevation = if (state.weChatEnabled) 10.dp else 0.dp,
                            shape = buttonShape,
                            ambientColor = WeChatGreen,
                            spotColor = WeChatGreen,
                        ),
                    enabled = !state.loading,
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (state.weChatEnabled) WeChatGreen else WeChatGrey,
                        contentColor = Color.White,
                    ),
                ) {
                    // While loading, the Button is disabled (enabled = !state.loading). It then
                    // uses ButtonDefaults' disabled colours rather than green or grey, and a 20dp
                    // spinner replaces the label. The colour choice does not gate the click: when
                    // not loading, taps reach model.onLoginClick whether weChatEnabled or agreed
                    // is true or false.
                    if (state.loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        // Label shown only when not loading; the button's fixed 56dp height keeps
                        // the size the same in both states.
                        Text("微信一键登录", fontSize = 17.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.2.sp)
                    }
                }
                // The phone entry below shares the loading lock, so neither button can be tapped
                // while a login is in flight.
                Spacer(modifier = Modifier.height(ValvonorSpacing.m))
                // 手机号登录入口。
                OutlinedButton(
                    onClick = { model.onPhoneLoginClick(onPhoneLogin) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .testTag("phone_login_entry"),
                    enabled = !state.loading,
                    shape = buttonShape,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colors.inkSoft,
                    ),
                    border = BorderStroke(1.5.dp, colors.line),
                    content = { Text(text = "手机号登录") },
                )
                // 用户协议 / 隐私政策勾选区；条款文字可点开阅读。
                AgreementRow(
                    agreed = state.agreed,
                    onToggle = { model.toggleAgreed() },
                    onPolicyClick = { policy = it },
                )
                // Rendered only when message is non-null, under the agreement row in the primary
                // colour.
                state.message?.let {
                    Text(
                        text = it,
                        color = colors.primary,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }

    // 选中条款时显示条款阅读弹层。
    policy?.let { kind -> PolicySheet(kind = kind) { policy = null } }
}

/** 协议同意行：勾选框 + "已阅读并同意" + 可点开的《用户协议》《隐私政策》。 */
@Composable
private fun AgreementRow(
    agreed: Boolean,
    onToggle: () -> Unit,
    onPolicyClick: (PolicyKind) -> Unit,
) {
    // Colours for the two policy links; the lead-in text uses loginInkFaint() instead.
    val colors = ValvonorTheme.colors
    // The outer row centres three separate tap targets. Each one has at least minTouchTarget
    // height, so the 12sp text still gets a full-size touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = ValvonorSpacing.minTouchTarget)
            .padding(horizontal = ValvonorSpacing.xs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // 勾选框与文案一并可点。
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = ValvonorSpacing.minTouchTarget)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onToggle)
                .testTag("agree_checkbox")
                .padding(horizontal = ValvonorSpacing.xs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The box only draws; taps are handled by the enclosing Row. Because clip comes before
            // clickable there, the ripple is cut to the 12dp rounded rectangle. The padding comes
            // after clickable, so it stays inside the touch area.
            AgreeCheckBox(checked = agreed)
            Spacer(modifier = Modifier.size(ValvonorSpacing.s))
            // Part of the same clickable Row as the box, so tapping this text also calls onToggle.
            Text("已阅读并同意", color = loginInkFaint(), fontSize = 12.sp)
        }
        // The minimum height applies before clickable, so the whole tall area responds to taps.
        // wrapContentHeight then lets the text take its own height, centred inside that area.
        Text(
            text = "《用户协议》",
            modifier = Modifier
                .defaultMinSize(minHeight = ValvonorSpacing.minTouchTarget)
                .clickable { onPolicyClick(PolicyKind.TERMS) }
                .wrapContentHeight()
                .testTag("open_terms"),
            color = colors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
        // Same layout as the terms link, but it reports PolicyKind.PRIVACY to onPolicyClick.
        Text(
            text = "《隐私政策》",
            modifier = Modifier
                .defaultMinSize(minHeight = ValvonorSpacing.minTouchTarget)
                .clickable { onPolicyClick(PolicyKind.PRIVACY) }
                .wrapContentHeight()
                .testTag("open_privacy"),
            color = colors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** 自绘勾选框：已勾为主色底加勾线，未勾为线色描边方框。 */
@Composable
private fun AgreeCheckBox(checked: Boolean) {
    // Both states use the same 16dp size and 6dp corners, so toggling does not shift the row's
    // layout.
    val colors = ValvonorTheme.colors
    val shape = RoundedCornerShape(6.dp)
    if (checked) {
        Canvas(
            modifier = Modifier
                .size(16.dp)
                .clip(shape)
                .background(colors.primary),
        ) {
            // The points are fractions of the canvas size, so the tick scales with the box. At
            // 16dp they fall at about (4.2, 8.6), (7.0, 11.4) and (12.2, 5.3) dp.
            val mark = Path().apply {
                moveTo(size.width * 0.26f, size.height * 0.54f)
                lineTo(size.width * 0.44f, size.height * 0.71f)
                lineTo(size.width * 0.76f, size.height * 0.33f)
            }
            // toPx uses the DrawScope density, so the 2dp stroke stays the same visual width on
            // any screen; the round cap softens the three line ends.
            drawPath(mark, colors.onPrimary, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
        }
    } else {
        // Unchecked state: an empty box with only a 1.5dp border in the line colour and no fill.
        Box(
            modifier = Modifier
                .size(16.dp)
                .border(width = 1.5.dp, color = colors.line, shape = shape),
        )
    }
}

/**
 * The outer Box is the touch target, at least minTouchTarget wide and tall. The smaller visible
 * pill sits centred inside it.
 */
@Composable
private fun DevSkipPill(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = ValvonorSpacing.minTouchTarget, minHeight = ValvonorSpacing.minTouchTarget)
            .clip(RoundedCornerShape(20.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .testTag("dev_skip_login"),
        contentAlignment = Alignment.Center,
    ) {
        // The pill is drawn in order: clip to a circle shape, a 70% alpha card fill, a 1dp border,
        // then inner padding, so the background and border wrap the padded text.
        Text(
            text = "跳过 · DEV",
            modifier = Modifier
                .clip(CircleShape)
                .background(colors.card.copy(alpha = 0.7f))
                .border(1.dp, colors.line, CircleShape)
                .padding(horizontal = ValvonorSpacing.m, vertical = ValvonorSpacing.s),
            color = loginInkFaint(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
