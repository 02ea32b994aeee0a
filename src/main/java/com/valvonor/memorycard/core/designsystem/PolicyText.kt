package com.valvonor.memorycard.core.designsystem

/**
 * 隐私政策、用户协议与开源许可正文，由 [PolicyKind.body] 取用，在政策弹层中整段显示。
 */
object PolicyText {
    val privacy: String = """
我们重视你的个人信息。本政策说明本应用收集哪些信息、如何使用以及你拥有的权利。

一、我们收集的信息
1. 账号信息：使用手机号验证码登录时的手机号；使用微信登录时微信返回的账号标识；你设置的密码仅以加密形式校验，不以明文保存。
2. 学习数据：你记录的错题、记忆卡、照片、复习记录、作业与番茄钟时长、考试与科目设置。这些数据首先保存在你的设备上。
3. 诊断信息：仅在你于设置中开启“诊断信息”后，应用崩溃时会上传崩溃日志（应用版本、系统版本、错误堆栈），不含你的学习内容。

二、我们如何使用信息
1. 登录后，学习数据会加密传输并同步到云端，用于在你的多台设备间恢复与同步。
2. 检查更新时，应用会向服务器查询最新版本，不上传个人信息。
3. 我们不会将你的信息用于广告，也不会出售给任何第三方。

三、存储与删除
1. 未登录时，所有数据只保存在本机；卸载应用即删除。
2. 你可以在设置中导出备份，也可以注销账号；注销后云端数据将被删除，且无法恢复。

四、未成年人保护
若你未满 14 周岁，请在监护人阅读并同意本政策后使用。

五、联系我们
如对本政策有任何疑问，请通过“关于”页中的联系方式与我们联系。
""".trim()

    val terms: String = """
欢迎使用本应用。使用前请阅读本协议；开始使用即表示你同意以下条款。

一、服务内容
本应用帮助你记录错题、制作记忆卡并按记忆规律安排复习，同时提供作业计时、番茄钟、学习统计与成长激励。部分高级功能需要有效的会员或测试资格，具体以应用内说明为准。

二、账号
1. 你可以使用手机号或微信登录。请妥善保管验证码与密码，因你自身原因造成的账号损失由你承担。
2. 同一账号可在多台设备登录，数据通过云同步保持一致。

三、使用规范
1. 你上传的照片与内容应为你本人的学习资料，不得包含违法或侵犯他人权益的内容。
2. 不得以任何方式干扰服务的正常运行，或对服务进行反向工程。

四、数据与备份
学习数据保存在你的设备上，登录后同步到云端。我们会尽力保证数据安全，但建议你定期使用备份功能导出数据。

五、服务变更与终止
我们可能根据需要更新功能或本协议，更新后会在应用内提示。你可以随时停止使用并注销账号。

六、免责声明
复习安排基于算法估计，仅供学习参考，不保证任何考试成绩。

七、其他
本协议适用中华人民共和国法律。若有争议，双方应友好协商解决。
""".trim()

    val licenses: String = """
本应用使用了以下开源组件，感谢它们的作者与社区。

· Kotlin、Kotlin Coroutines、kotlinx.serialization（JetBrains）
· AndroidX Jetpack：Compose、Room、Navigation、Lifecycle、DataStore、WorkManager、Core（Google）
· Dagger Hilt（Google）
· OkHttp（Square）
以上组件均以 Apache License 2.0 授权：

Licensed under the Apache License, Version 2.0 (the "License"); you may not use these files except in compliance with the License. You may obtain a copy of the License at

    http://www.apache.org/licenses/LICENSE-2.0

Unless required by applicable law or agreed to in writing, software distributed under the License is distributed on an "AS IS" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific language governing permissions and limitations under the License.

· Nunito 字体以 SIL Open Font License 1.1 授权（https://openfontlicense.org）。
""".trim()
}
