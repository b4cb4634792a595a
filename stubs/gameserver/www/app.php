<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Party Town</title></head>
<body>
<p>Party Town: the stand-in game page.</p>
<script>
  ExternalInterface.call("onGameStartup", "");
</script>
</body>
</html>
